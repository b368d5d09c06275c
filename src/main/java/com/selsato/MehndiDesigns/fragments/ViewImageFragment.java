/*
 * Shows one bundled design image read from the app's assets, with buttons to save it, share it and
 * toggle it as a favourite. onCreateView takes the image name, category, like flag and model from
 * the arguments and decodes the asset into the ImageView. It also sets which heart icon shows, and
 * onClick routes the three buttons. Saving writes the displayed bitmap to a timestamped JPEG in
 * the app folder. Sharing saves a new copy first and offers that file through a FileProvider URI.
 * Favourite changes go to the DatabaseHelper and to the passed model, which is changed in place.
 */
package com.selsato.MehndiDesigns.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import com.selsato.MehndiDesigns.R;
import com.selsato.MehndiDesigns.acts.FavoriteActivity;
import com.selsato.MehndiDesigns.acts.FootDesignsActivity;
import com.selsato.MehndiDesigns.common.DatabaseHelper;
import com.selsato.MehndiDesigns.common.Helper;
import com.selsato.MehndiDesigns.model.ImagesModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ViewImageFragment extends Fragment implements View.OnClickListener {

    public Context context;
    public ImageView imageView;
    public ImageView likeIcon,unlikeIcon;
    public RelativeLayout saveButton,favoriteButton,shareButton;

    /**
     * The asset file name inside the category folder; it is also the key for the DatabaseHelper
     * favourite calls.
     */
    public String imageName;
    /**
     * category doubles as the asset subfolder and as the value stored with a new favourite.
     */
    public String isLike,category;
    public ImagesModel imageModel;
    public Bundle arguments;
    public DatabaseHelper dbHelper;
    /**
     * Holds the file from the latest saveImage call, or null after a failed write.
     */
    public File savedFile;
    public ViewImageFragment(){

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

        // The Bundle must carry "isLike" and "models". A missing bundle or key leaves them null,
        // and the icon check or the favourite toggle throws.
        arguments = getArguments();
        if(arguments!=null){
            imageName = arguments.getString("image");
            isLike=arguments.getString("isLike");
            category=arguments.getString("category");
            imageModel=(ImagesModel) arguments.getSerializable("models");
        }
        try {
            // The asset path joins category and name, so category C and image N open C/N from the
            // assets folder.
            InputStream inputStream = context.getAssets().open(category+"/"+imageName);
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            // decodeStream returns null when the bytes are not a decodable image; the error
            // drawable then shows in its place.
            if (bitmap == null) {
                imageView.setImageResource(R.drawable.bg_error);
            } else {
                imageView.setImageBitmap(bitmap);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Only the exact string "true" shows the like icon; any other value, null aside, shows the
        // unlike icon.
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
                // onRequestPermissionsResult handles, and the tap is dropped.
                if (Helper.checkPermission(getContext())) {
                    saveImage();
                } else {
                    Helper.requestPermission(getActivity(), 200);
                }
                break;
            case R.id.relShare:if (Helper.checkPermission(getContext())) {
                // Share always writes a new copy first, so each share adds another JPEG to the
                // folder.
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
                    // The read grant lets the receiving app open the content URI without its own
                    // storage permission.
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
                // Both static refresh flags are raised on every tap, before the database change.
                FootDesignsActivity.refresh=true;
                FavoriteActivity.refresh=true;
                // The toggle follows the model's current value, not the isLike argument, so
                // repeated taps flip back and forth.
                if (imageModel.getLike().equals("true")){
                    imageModel.setLike("false");
                    dbHelper.removeFavorite(imageName);
                    likeIcon.setVisibility(View.GONE);
                    unlikeIcon.setVisibility(View.VISIBLE);
                }else {
                    imageModel.setLike("true");
                    // The favourite row is stored with the asset name, "true" and the category the
                    // asset came from.
                    dbHelper.addFavorite(imageName,"true", category);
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

        // The name is the local time to the second, a 15-character stamp plus .jpg. Two saves
        // within one second share a name, and the later write overwrites the earlier file.
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        name = name + ".jpg";
        File file = new File(myDir,name);

        file.renameTo(file);

        Log.d("images", "saveImage: "+ file);
        // Recorded before the write so the share branch can build its URI from this path; a
        // failed write clears it again.
        savedFile=file;
        try (FileOutputStream out = new FileOutputStream(file)) {

            // The cast expects a BitmapDrawable in the ImageView. Any other drawable throws
            // ClassCastException, which the catch turns into a null savedFile.
            Bitmap bitmap = ((BitmapDrawable)imageView.getDrawable()).getBitmap();
            if (bitmap != null)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

            out.flush();
            out.close();

            // Scanning makes the new file visible to gallery apps through the media store; no
            // callback is passed, so completion is not awaited.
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
            // Code 200 matches the save and share requests. The first two results must both be
            // granted, and a grant starts nothing, so the user taps again.
            case 200:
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
