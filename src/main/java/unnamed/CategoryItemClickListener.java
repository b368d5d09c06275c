/*
 * Item-tap handler for the category grid. It starts AllCategoryActivity with the tapped category
 * under "CATEGORY", then shows at most one interstitial.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.selsato.MehndiDesigns.acts.AllCategoryActivity;
import com.selsato.MehndiDesigns.acts.CategoryActivity;
import com.selsato.MehndiDesigns.common.RecyclerItemClickListener;

/** Opens the tapped category's images and shows whichever interstitial the screen has loaded. */
public final class CategoryItemClickListener implements RecyclerItemClickListener.OnItemClickListener {
    public final CategoryActivity activity;

    public CategoryItemClickListener(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(activity, AllCategoryActivity.class);
        // position must index activity.categories, so the grid and this list have to stay in the
        // same order.
        intent.putExtra("CATEGORY", activity.categories.get(position));
        activity.startActivity(intent);

        // AdMob wins whenever its ad is non-null, with no readiness check. MoPub and Facebook are
        // shown only when ready or loaded, in that order.
        if (activity.adMobInterstitial != null) {
            activity.adMobInterstitial.show(activity);
        } else if (activity.mopubInterstitial != null && activity.mopubInterstitial.isReady()) {
            activity.mopubInterstitial.show();
        } else if (activity.fbInterstitialAd != null && activity.fbInterstitialAd.isAdLoaded()) {
            activity.fbInterstitialAd.show();
        }
    }
}
