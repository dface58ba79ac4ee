package com.welritia.callbreakoffline;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.display.GameConfig;
import d.g.a.b.c_2;
import java.util.ArrayList;

public class HowToPlayScreen extends Activity implements View.OnClickListener {
    public int stateValue;
    public int turnValue;
    public FrameLayout boardLayer;
    public ImageView lowerCardView;
    public ImageView cardView7;
    public TextView infoText;
    public int countValue;
    public ImageView cardView4;
    public ImageView animatedCardOne;
    public ImageView bottomCard;
    public ImageView animatedCardThree;
    public ImageView animatedCardTwo;
    public ImageView animatedCardFour;
    public c_2 imageOptions;
    public float height;
    public LinearLayout bootValueFrame;
    public float width;
    public final String[] labelCodes = {"L-10-1","L-12-1","L-13-1","L-5-1","L-8-1","L-9-1","L-3-1","L-4-1","L-6-1"};
    public GameConfig gameConfig;
    public ImageView[] cardViews2;
    public ImageView[] playedCardViews;
    public int[] cardLeftMargins7;
    public ArrayList<String> handCards;
    public ArrayList<String> handFour;
    public int instructionStep;

    /**
     * Redraws the hand, then, when selected is not -1, sinks every card to the resting offset and
     * raises the selected card 20 px larger and 10 scaled px higher.
     */
    public final void highlightCard(int selected) {
        for (int a = 0; a < handCards.size(); a++) {
            for (int b = 0; b < bid1.length; b++) {
                if (handCards.get(a).contains(bid1[b])) {
                    cardViews2[a].setImageResource(plainIcons[b]);
                }
            }
        }

        // This second pass overwrites the plain icons set above with king icons for labels
        // containing "K", so it must stay after the first pass.
        for (int a = 0; a < handCards.size(); a++) {
            for (int b = 0; b < bid1.length; b++) {
                if (handCards.get(a).contains("K")) {
                    if (handCards.get(a).contains(bid1[b])) {
                        cardViews2[a].setImageResource(kingIcons[b]);
                    }
                }
            }
        }
        if (selected != -1) {

            // All cards are reset first so that only one card stays raised when the selection
            // changes.
            for (int a = 0; a < handCards.size(); a++) {
                FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams((int) width, (int) height);
                lp2.leftMargin = cardLeftMargins7[a];
                lp2.gravity = Gravity.BOTTOM;
                // Offsets are written for a 720-high design and scaled to the screen height; -20
                // on a 1440 height gives -40.
                lp2.bottomMargin = (-20 * gameConfig.scaleHeight) / 720;
                cardViews2[a].setLayoutParams(lp2);
            }
            for (int b = 0; b < bid1.length; b++) {
                if (handCards.get(selected).contains(bid1[b])) {
                    cardViews2[selected].setImageResource(cardLeftMargins[b]);
                        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams((int)width + 20, (int)height + 20);
                        lp2.leftMargin = cardLeftMargins7[selected];
                        lp2.gravity = Gravity.BOTTOM;
                        lp2.bottomMargin = (-10 * gameConfig.scaleHeight) / 720;
                        cardViews2[selected].setLayoutParams(lp2);
                      }
            }
        }
    }

    public final void resetHand() {
        try{
            boardLayer.setVisibility(View.VISIBLE);
            double v = gameConfig.screenWidth / 7.4;
            int _temp=0, _tem;
            // the hand is shifted right by a quarter card for every card missing from a full hand of 13
            int _neigh=(int)(width / 4.0F);
            // With a full hand of 13 the offset is 0; each missing card adds width/4, so a 9-card
            // hand starts width more to the right, keeping the shorter hand centred.
            _temp = (13 - handCards.size()) * _neigh;
            _tem = (int) v + _temp;
            // Views past the current hand size are hidden so cards already played do not stay on
            // screen.
            for (int e = handCards.size(); e < cardViews2.length; e++) {
                cardViews2[e].setVisibility(View.GONE);
            }
            if (handCards.size() > 0) {
                // The margin array is rebuilt only for a non-empty hand, so after an empty hand it
                // keeps the previous margins, and the loops below that read it do not run.
                cardLeftMargins7 = new int[handCards.size()];
                cardLeftMargins7[0] = _tem;
                for (int r = 1; r < cardLeftMargins7.length; r++) {
                    // Cards overlap at a step of width/1.75 from the first card's margin; e.g.
                    // with width 70 each card sits 40 px right of the one before.
                    cardLeftMargins7[r] = (int) (width / 1.75*r + cardLeftMargins7[0]);
                }
            }
            for (int c = 0; c < cardViews2.length; c++) {
                if (cardViews2[c].getAnimation() != null) {
                    cardViews2[c].clearAnimation();
                }
                cardViews2[c].setRotation(0.0F);
                cardViews2[c].bringToFront();
            }
            boardLayer.invalidate();
            for (int i = 0; i < handCards.size(); i++) {
                FrameLayout.LayoutParams lp3 = new FrameLayout.LayoutParams((int)width, (int)height);
                lp3.leftMargin = (cardLeftMargins7[i]);
                lp3.gravity = Gravity.BOTTOM;
                lp3.bottomMargin = (-20 * gameConfig.scaleHeight) / 720;
                cardViews2[i].setLayoutParams(lp3);
                cardViews2[i].setVisibility(View.VISIBLE);
                cardViews2[i].bringToFront();
            }
            // Labels are reformatted only after the views are laid out; the icon loop below reads
            // the new labels, so moving this line after that loop would pick icons from the old
            // labels.
            handCards = formatLabels(handCards);
           for (int a = 0; a < handCards.size(); a++) {
                for (int b = 0; b < bid1.length; b++) {
                    // A label containing "K" gets the king icon of its suit, any other label the
                    // plain icon, chosen by the first matching entry in bid1 order.
                    if (handCards.get(a).contains("K")) {
                        if (handCards.get(a).contains(bid1[b])) {
                            cardViews2[a].setImageResource(kingIcons[b]);
                        }
                    } else {
                        if (handCards.get(a).contains(bid1[b])) {
                            cardViews2[a].setImageResource(plainIcons[b]);
                        }
                    }
                }
            }
            boardLayer.invalidate();
        }catch (ArrayIndexOutOfBoundsException e){e.printStackTrace();}

    }
    /**
     * Shows the played cards in handFour by slot index; slots beyond its size stay hidden, and
     * handFour must not hold more cards than playedCardViews.
     */
    public final void showPlayedCards() {
        for (int i = 0; i < playedCardViews.length; i++) {
            playedCardViews[i].setVisibility(View.GONE);
        }
        for (int i = 0; i < handFour.size(); i++) {

            for (int j = 0; j < bid1.length; j++) {
                if (handFour.get(i).contains(bid1[j])) {
                    if (handFour.get(i).contains("K")) {
                        playedCardViews[i].setBackgroundResource(kingIcons[j]);
                    } else {
                        playedCardViews[i].setBackgroundResource(plainIcons[j]);
                    }
                    playedCardViews[i].setVisibility(View.VISIBLE);
                }
            }
        }

    }
    /**
     * Each step raises the four cards in a rotated order, so the last one raised is drawn on top:
     * step 1 ends with cardView7, step 2 bottomCard, step 3 cardView4, step 4 lowerCardView. Other
     * steps change nothing.
     */
    public final void bringCardsToFront() {
        if (instructionStep == 1) {
            bottomCard.bringToFront();
            cardView4.bringToFront();
            lowerCardView.bringToFront();
            cardView7.bringToFront();
            boardLayer.invalidate();
        } else if (instructionStep == 2) {
            cardView4.bringToFront();
            lowerCardView.bringToFront();
            cardView7.bringToFront();
            bottomCard.bringToFront();
            boardLayer.invalidate();
        } else if (instructionStep == 3) {
            lowerCardView.bringToFront();
            cardView7.bringToFront();
            bottomCard.bringToFront();
            cardView4.bringToFront();
            boardLayer.invalidate();
        }
        else if (instructionStep == 4) {
            cardView7.bringToFront();
            bottomCard.bringToFront();
            cardView4.bringToFront();
            lowerCardView.bringToFront();
            boardLayer.invalidate();
        }

    }

    public final void animateCardsToCenter() {
        animatedCardOne.setVisibility(View.VISIBLE);
        animatedCardTwo.setVisibility(View.VISIBLE);
        animatedCardThree.setVisibility(View.VISIBLE);
        animatedCardFour.setVisibility(View.VISIBLE);
        float _1,_2;
        // The delta is measured from the card's on-screen position to the screen centre, so the
        // card ends its move at the centre whatever its start.
        _1 = gameConfig.screenWidth / 2 - getAbsoluteX(animatedCardOne);
        _2 = gameConfig.screenHeight / 2 - getAbsoluteTop((View) animatedCardOne);
        TranslateAnimation move = new TranslateAnimation(0 /*fromXDelta*/, _1/*toXDelta*/,
                0 /*fromYDelta*/, _2 /*toYDelta*/);
        move.setDuration(500);
        // Without fill-after the card jumps back once the animation ends; the delayed task hides
        // it at the same 500 ms to cover that jump.
        move.setFillAfter(false);

        float _3,_4;
        _3 = gameConfig.screenWidth / 2 - getAbsoluteX(animatedCardTwo);
        _4 = gameConfig.screenHeight / 2 - getAbsoluteTop((View) animatedCardTwo);
        TranslateAnimation move2 = new TranslateAnimation(0 /*fromXDelta*/, _3/*toXDelta*/,
                0 /*fromYDelta*/, _4 /*toYDelta*/);
        move2.setDuration(500);
        move2.setFillAfter(false);

        float _5,_6;
        _5 = gameConfig.screenWidth / 2 - getAbsoluteX(animatedCardThree);
        _6 = gameConfig.screenHeight / 2 - getAbsoluteTop((View) animatedCardThree);
        TranslateAnimation move3 = new TranslateAnimation(0 /*fromXDelta*/, _5/*toXDelta*/,
                0 /*fromYDelta*/, _6 /*toYDelta*/);
        move3.setDuration(500);
        move3.setFillAfter(false);

        float _7,_8;
        _7 = gameConfig.screenWidth / 2 - getAbsoluteX(animatedCardFour);
        _8 = gameConfig.screenHeight / 2 - getAbsoluteTop((View) animatedCardFour);
        TranslateAnimation move4 = new TranslateAnimation(0 /*fromXDelta*/, _7/*toXDelta*/,
                0 /*fromYDelta*/, _8 /*toYDelta*/);
        move4.setDuration(500);
        move4.setFillAfter(false);

        animatedCardOne.startAnimation(move);
        animatedCardTwo.startAnimation(move2);
        animatedCardThree.startAnimation(move3);
        animatedCardFour.startAnimation(move4);
        // The 500 ms delay matches the animation length, so the boot value frame appears only
        // after the cards reach the centre.
        new Handler().postDelayed(() -> {
            animatedCardOne.setVisibility(View.INVISIBLE);
            animatedCardTwo.setVisibility(View.INVISIBLE);
            animatedCardThree.setVisibility(View.INVISIBLE);
            animatedCardFour.setVisibility(View.INVISIBLE);
            bootValueFrame.setVisibility(View.VISIBLE);
        }, 500);


    }


}
