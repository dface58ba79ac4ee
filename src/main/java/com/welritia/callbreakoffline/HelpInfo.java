/*
 * The help screen is built in code rather than from a layout. onCreate fills the static
 * HelpFragment.pages from the PAGES table and sets HelpFragment.scaler before the adapter is
 * attached, because the adapter's count and the fragments read them. The root is a frame holding a
 * full-size pager and a close icon in the top end corner. Back and close both leave the screen.
 * The adapter gathers the fragment adds and removes of one pager update into a single transaction.
 * It commits that transaction in finishUpdate.
 */
package com.welritia.callbreakoffline;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.cyranix.ui.BaseActivity;
import app.cyranix.ui.HelpCloseListener;
import app.cyranix.ui.HelpImmersiveListener;
import app.display.GameConfig;
import app.display.SoundManager;
import app.screens.HelpFragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The rules of the game, one HelpFragment page each, swiped in a pager; the close button leaves
 * through HelpCloseListener. Settings opens it with the "DATA" extra set to false.
 */
public class HelpInfo extends BaseActivity {

    public SoundManager clickSound;
    /**
     * Read from the "DATA" extra; false when the extra is absent.
     */
    public boolean data;
    public ViewPager pager;

    /**
     * Title and text of each page, in order.
     */
    public static final String[][] PAGES = {
            {"Call Break",
                    "Four players, you and three computer players, are dealt 13 cards each. A game has 5 rounds, and every round has 13 tricks."},
            {"Bidding",
                    "After the deal each player bids the number of tricks he expects to win in the round."},
            {"Playing",
                    "The player who leads may play any card. The others must follow the suit that was led, with a higher card than the best one on the table when they can, unless a spade was played. Without that suit they must play a spade, higher than any spade on the table when they can. With neither, any card may be played."},
            {"Spades",
                    "Spades are trumps. A trick goes to the highest spade played in it, or, without a spade, to the highest card of the suit that was led. The winner of a trick leads the next one."},
            {"Scoring",
                    "A player who wins at least his bid scores the bid, plus 0.1 for each extra trick: a bid of 4 with 5 tricks scores 4.1. A player who wins fewer tricks than his bid loses the bid."},
            {"Winner",
                    "After the 5th round the player with the highest total score wins the game and the chips on the table."},
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View decorView = getWindow().getDecorView();
        // Registered after super.onCreate has applied BaseActivity's immersive flags. The listener
        // is given this activity and the decor view.
        decorView.setOnSystemUiVisibilityChangeListener(new HelpImmersiveListener(this, decorView));
        clickSound = SoundManager.getInstance(getApplicationContext());
        data = getIntent().getBooleanExtra("DATA", false);

        HelpFragment.scaler = GameConfig.getInstance();
        // A new list on each opening, because the field is static. Appending to an old list would
        // repeat every page.
        HelpFragment.pages = new ArrayList<HashMap<String, String>>();
        for (String[] page : PAGES) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("TITLE", page[0]);
            map.put("DESC", page[1]);
            HelpFragment.pages.add(map);
        }

        FrameLayout root = new FrameLayout(this);
        pager = new ViewPager(this);
        // Fragments are added into container.getId(), which is the pager, so the pager needs a
        // real id.
        pager.setId(View.generateViewId());
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView close = new ImageView(this);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        // One GameConfig-scaled value for both sides keeps the close button square.
        int closeSize = GameConfig.getInstance().scaleHeight(80);
        root.addView(close, new FrameLayout.LayoutParams(closeSize, closeSize, Gravity.TOP | Gravity.END));
        setContentView(root);

        // getFragmentManager is the framework manager, matching the framework Fragment type that
        // HelpFragment uses.
        pager.setAdapter(new HelpPagerAdapter(getFragmentManager()));
        // The close listener is given a fade from full to half opacity.
        close.setOnClickListener(new HelpCloseListener(this, new AlphaAnimation(1f, 0.5f)));
    }

    @Override
    public void onBackPressed() {
        clickSound.playButtonClick();
        finish();
        // Called right after finish so the closing transition uses these animations.
        overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
    }

    /**
     * One HelpFragment per page, with the page index as its "page" argument. HelpFragment is a
     * framework fragment, so the pages are added through the framework fragment manager.
     */
    public static class HelpPagerAdapter extends PagerAdapter {
        public FragmentManager fragmentManager;
        public FragmentTransaction transaction;

        public HelpPagerAdapter(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        @Override
        public int getCount() {
            return HelpFragment.pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Created lazily, so every add and remove in one pager update shares one transaction
            // until finishUpdate.
            if (transaction == null) {
                transaction = fragmentManager.beginTransaction();
            }
            HelpFragment fragment = new HelpFragment();
            Bundle args = new Bundle();
            args.putInt("page", position);
            fragment.setArguments(args);
            transaction.add(container.getId(), fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (transaction == null) {
                transaction = fragmentManager.beginTransaction();
            }
            // Only queued here; the fragment leaves when finishUpdate commits.
            transaction.remove((Fragment) object);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            if (transaction != null) {
                // Commits at once, so new fragments have views before the pager calls
                // isViewFromObject. Allowing state loss avoids the exception a commit raises after
                // the state is saved. Clearing the field makes the next update start a fresh
                // transaction.
                transaction.commitNowAllowingStateLoss();
                transaction = null;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A fragment whose view is not created yet returns null here and so matches no page
            // view.
            return ((Fragment) object).getView() == view;
        }
    }
}
