/*
 * Shows one design image, loaded by Glide from a string address, with buttons to save it, share it
 * and toggle it as a favourite. onCreateView reads the address, like flag, category and model from
 * the arguments, loads the image and picks the heart icon, and onClick routes the three buttons.
 * Saving writes the pixels now on screen to a timestamped JPEG. Sharing saves a new copy first and
 * hands that file to a chooser through a FileProvider URI. Favourite state is kept in the
 * DatabaseHelper and in the passed model, which is changed in place.
 */
package com.selsato.MehndiDesigns.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.selsato.MehndiDesigns.R;
import com.selsato.MehndiDesigns.acts.FavoriteFireActivity;
import com.selsato.MehndiDesigns.common.DatabaseHelper;
import com.selsato.MehndiDesigns.common.Helper;
import com.selsato.MehndiDesigns.model.ImagesModel;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ViewFireImageFragment extends Fragment implements View.OnClickListener {

    public Context context;
    public ImageView imageView;
    public ImageView likeIcon,unlikeIcon;
    public RelativeLayout saveButton,favoriteButton,shareButton;

    /**
     * Glide loads this address, and it is also the key passed to the DatabaseHelper favourite
     * calls.
     */
    public String imageName;
    /**
     * isLike is read once, to pick the icon at creation; later toggles follow imageModel instead.
     */
    public String isLike,category;
    public ImagesModel imageModel;
    public Bundle arguments;
    public DatabaseHelper dbHelper;
    /**
     * Holds the file from the latest saveImage call, or null after a failed write.
     */
    public File savedFile;
    public ViewFireImageFragment(){

    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view=inflater.inflate(R.layout.fragment_view_image,container,false);

        context=getActivity();
        dbHelper=new DatabaseHelper(context);
        imageView=view.findViewById(R.id.iv_view_image);
        saveButton=view.findViewById(R.id.relSave);
        favoriteButton=view.findViewById(R.id.relFav_Img);
        shareButton=view.findViewById(R.id.relShare);
        likeIcon=view.findViewById(R.id.like);
        unlikeIcon=view.findViewById(R.id.unlike);

        // Callers must pass a Bundle with "isLike" and "models". Without them those fields stay
        // null, and the icon check or the favourite toggle throws.
        arguments = getArguments();
        if(arguments!=null){
            imageName = arguments.getString("image");
            isLike=arguments.getString("isLike");
            category=arguments.getString("category");
            imageModel=(ImagesModel) arguments.getSerializable("models");
        }

        Glide.with(context)
                .load(imageName)
                .placeholder(R.drawable.bg_loader)
                .error(R.drawable.bg_error)
                .into(imageView);

        // Only the exact string "true" shows the like icon; any other value shows the unlike icon.
        if (isLike.equals("true")){
            likeIcon.setVisibility(View.VISIBLE);
            unlikeIcon.setVisibility(View.GONE);
        }else {
            likeIcon.setVisibility(View.GONE);
            unlikeIcon.setVisibility(View.VISIBLE);
        }

        saveButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);

        return view;
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.relSave:
                // When the permission check fails, a request goes out with code 200, the code
                // onRequestPermissionsResult handles, and the tap itself is dropped.
                if (Helper.checkPermission(getContext())) {
                    saveImage();
                } else {
                    Helper.requestPermission(getActivity(), 200);
                }
                break;
            case R.id.relShare:if (Helper.checkPermission(getContext())) {
                // Share always writes a fresh copy, so each share adds another JPEG to the folder.
                saveImage();
                if (savedFile == null) {
                    break;
                }
                String appLink = "Download From : " + "https://play.google.com/store/apps/details?id="+context.getPackageName();
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    // The authority must match a FileProvider declared as <package>.provider that
                    // exposes this folder. Otherwise getUriForFile throws, and the catch rethrows
                    // it unchecked.
                    Uri imageUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", savedFile);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, appLink);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    context.startActivity(Intent.createChooser(shareIntent, "Share to"));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            } else {
                Helper.requestPermission(getActivity(), 200);
            }
                break;
            case R.id.relFav_Img:
                FavoriteFireActivity.refresh=true;
                // The toggle follows the model's current value rather than the isLike argument, so
                // repeated taps flip back and forth. The static refresh flag is raised on every
                // tap, before the database change.
                if (imageModel.getLike().equals("true")){
                    imageModel.setLike("false");
                    dbHelper.removeFavoriteFire(imageName);
                    likeIcon.setVisibility(View.GONE);
                    unlikeIcon.setVisibility(View.VISIBLE);
                }else {
                    imageModel.setLike("true");
                    dbHelper.addFavoriteToFire(imageName,"true", category);
                    likeIcon.setVisibility(View.VISIBLE);
                    unlikeIcon.setVisibility(View.GONE);
                }

                break;

        }
    }

    public final void saveImage() {
        Log.v("TAG","saveImageInCache is called");

        String appFolderPath;
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.R) {
            appFolderPath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + context.getString(R.string.app_name);
        } else {
            appFolderPath = Environment.getExternalStorageDirectory() + "/" + context.getString(R.string.app_name);
        }
        File myDir = new File(appFolderPath);

        // A failed mkdirs is only logged; the write below then fails and clears savedFile.
        if(!myDir.exists()){
            if(myDir.mkdirs()){
                Log.i("folder", "created");
            }else{
                Log.i("folder", "error created");
            }
        }

     // The name is the local time to the second, a 15-character stamp plus .jpg. Two saves in the
     // same second get the same name, and the second overwrites the first.
     String name = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        name = name + ".jpg";
        File file = new File(myDir,name);

        file.renameTo(file);

        Log.d("images", "saveImage: "+ file);
        // Recorded before the write so the share branch can build its URI from this path; a
        // failed write clears it again.
        savedFile=file;
        try (FileOutputStream out = new FileOutputStream(file)) {

            // The cast expects the ImageView to hold a BitmapDrawable. Any other drawable throws
            // ClassCastException, which lands in the catch and clears savedFile.
            Bitmap bitmap = ((BitmapDrawable)imageView.getDrawable()).getBitmap();
            if (bitmap != null)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

            out.flush();
            out.close();

            // Scanning registers the file with the media store so gallery apps list it; the null
            // callback means completion is not awaited.
            MediaScannerConnection.scanFile(getActivity(), new String[] { file.getPath() }, new String[] { "image/jpg" }, null);
            Toast.makeText(context, "Image Saved...", Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            e.printStackTrace();
            // Nothing was saved, so there is no file to share.
            savedFile = null;
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 200:
                // The first two results must both be granted. A grant starts nothing here, so the
                // user taps Save or Share again.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    Toast.makeText(getContext(), "Permission Require for storage access", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

}
