package com.welritia.callbreakoffline;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.cyranix.ui.HowToPlayAnimationEndR0;
import app.cyranix.ui.HowToPlayAnimationEndS0;
import app.cyranix.ui.HowToPlayAnimationEndU0;
import app.display.SoundManager;
import com.utils.PreferenceManager;
import com.utils.SquareProgressView;
import d.g.a.b.c_2;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Timer;

public class HowToPlayScreen extends Activity implements View.OnClickListener {

	public static Handler uiHandler;
	public ImageView leftTrickCard;
	public ImageView rightTrickCard;
	public ImageView bottomCardHide;
	public TextView countdownText;
	public ImageView rightUserTurnBg;
	public ImageView bottomUserTurnBg;
	public Timer delayTimer;
	public ImageView bottomRightCard;
	public ImageView leftUserTurnBg;
	public Timer cardTimer;
	public ImageView seatFourDealer;
	public Button skipButton;
	public ImageView seatThreeDealer;
	public ImageView seatTwoDealer;
	public ImageView bottomUserDealer;
	public ImageView seatImageTwo;
	public ImageView seatImageOne;
	public LinearLayout tutorialLayout;
	public ImageView seatImageThree;
	public TextView bidSelectedTopText;
	public TextView tutorialText;
	public TextView bidSelectedBottomText;
	public Button nextButton;
	public TextView bidSelectedLeftText;
	public TextView bidSelectedRightText;
	public ImageView turnIndicator;
	public int cardOriginY;
	public SoundManager gameController;
	public SquareProgressView leftProgress;
	public SquareProgressView progressTwo;
	public int cardOriginX;
	public FrameLayout handLayer;
	public SquareProgressView bottomUserProgress;
	public SquareProgressView leftUserProgress;
	public FrameLayout boardLayer;
	public TextView playerOneText;
	public int cardSelectX;
	public TextView leftCountText;
	public int cardTargetY;
	public TextView northScoreText;
	public int sideOffsetB;
	public TextView bottomCountText;
	public int bidStep;
	public int cardStartX2;
	public ImageView bottomCard;
	public int cardStartX4;
	public LinearLayout rootLayout;
	public int cardStartY2;
	public int cardStartY4;
	public int bottomYPos;
	public ImageView centerImageRight;
	public c_2 imageOptions;
	public ImageView bottomMidCard;
	public final String[] levelCodes = { "L-10-1", "L-12-1", "L-13-1", "L-5-1",
			"L-8-1", "L-9-1", "L-3-1", "L-4-1", "L-6-1" };
	public boolean animated = true;
	public boolean cardsHidden = false;
	public int currentIndex = 0;
	public boolean keepRoundState = false;
	public int continueCount = 0;
	public int scaleDuration = 350;
	public int seat1Tricks = 0;
	public int seat2Tricks = 0;
	public int seat3Tricks = 0;
	public int seat4Tricks = 0;
	public int clickStage = 0;
	public int cardThrowCount = 0;
	public int stepsDone = 0;
	public AlphaAnimation fadeAnimation = new AlphaAnimation(1.0f, 0.5f);
	public boolean gameOver;
	public ImageView[] cardViews2;
	public ImageView[] leftAnimCards;
	public ImageView[] bottomCardViews;
	public ImageView[] bottomAnimCards;
	public ImageView[] bottomCards;
	public ImageView[] cardViews;
	public ImageView[] handCardImages;
	public ImageView[] helpLabels;
	public int[] cardLeftMargins;
	public ArrayList<String> handCards;
	public ArrayList<String> fullDeck;
	public ArrayList<String> cardNames;
	public ArrayList<String> handThree;
	public ArrayList<String> handFour;
	public ArrayList<String> pendingCards;
	public ArrayList<String> remainingDeck;
	public ArrayList<String> playedCards;
	public boolean dealPending;
	public long animDuration;
	public int countdownSeconds;
	public String currentSuit;
	public int dealCount;
	public int betAmount;
	public int dealerPosition;
	public boolean cardAnimating;

		public final void playCard(final int index) {
				gameController.playThrowCard();
				cardAnimating = true;
			
				final ImageView view = cardViews2[index];
				view.setDrawingCacheEnabled(true);
				String code = handCards.get(index);
				playedCards.add(code);
				pendingCards.add(code);

				// index of the first deck code found in the card; 0 when none matches
				int arrayPosition = 0;
				// The card code is matched against the deck codes in order. The first deck code
				// contained in it picks the image slot. If none match, slot 0 is used.
				for (int arrP = 0; arrP < deckCodes.length; arrP++) {
					if (!code.contains(deckCodes[arrP])) {
						continue;
					}
					// "N" means no suit has been led in this trick yet. The first card played sets
					// the suit to the part of its deck code before the first "-".
					if (currentSuit.equals("N")) {
						currentSuit = deckCodes[arrP].split("-")[0];
					}
					arrayPosition = arrP;
					break;
				}

				bottomCard.setVisibility(View.INVISIBLE);
				// Codes containing "K" take their image from faceCardImages and all others from
				// numberCardImages, using the same slot index in both arrays.
				if (code.contains("K")) {
					view.setImageResource(faceCardImages[arrayPosition]);
					bottomCard.setImageResource(faceCardImages[arrayPosition]);
				} else {
					view.setImageResource(numberCardImages[arrayPosition]);
					bottomCard.setImageResource(numberCardImages[arrayPosition]);
				}
				bottomCard.setVisibility(View.GONE);

				// Offsets are relative to the card's current spot. For example, an origin X of 400
				// and a margin of 150 move the card 250 px right.
				float destinationX = cardOriginX - cardLeftMargins[index];
				float destinationY = cardTargetY - cardOriginY;

				PrintStream out = System.out;
				playedCards.size();
				PrintStream out1 = System.out;

				AnimationSet animationSet = new AnimationSet(true);
				animationSet.setInterpolator(new LinearInterpolator());

				// The spin starts 50 ms late but is 50 ms shorter, so it ends together with the
				// move that lasts the full animDuration.
				final Animation spinAnim = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				spinAnim.setStartOffset(50);
				spinAnim.setInterpolator(new LinearInterpolator());
				spinAnim.setDuration(animDuration - 50);
				animationSet.addAnimation(spinAnim);

				final Animation animation = new TranslateAnimation(0, destinationX, 0, destinationY);
				animation.setDuration(animDuration);
				animation.setInterpolator(new LinearInterpolator());
				animationSet.addAnimation(animation);
				animationSet.setFillAfter(false);
				
				animationSet.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation arg0) {}

					@Override
					public void onAnimationRepeat(Animation arg0) {}

					@Override
					public void onAnimationEnd(Animation arg0) {
						// The trick logic is guarded by cardAnimating and the flag is cleared
						// here, so a second end callback cannot remove the card or advance the
						// tutorial twice.
						if (cardAnimating) {
							cardAnimating = false;
							dealPending = false;

							handLayer.bringToFront();

							updateCardButtons();
							// removeCardAt uses the index captured when the card was played, so
							// the hand must not be reordered while the animation runs.
							removeCardAt(index);

							// Four played cards make a full trick. The tutorial advances one
							// second after the follow-up is scheduled. Fewer than four passes the
							// turn on through slot 2.
							if (playedCards.size() == 4) {
								scheduleFollowUp(HowToPlayScreen.this);
								final Handler handler1 = new Handler();
								
								handler1.postDelayed(new Runnable() {
								    @Override
								    public void run() {
								    	advanceTutorial(HowToPlayScreen.this);
								    }
								}, 1000);
								
							} else {
								onSlotSelected(2);
							}
						}
						
						view.bringToFront();
						boardLayer.invalidate();
						
						resetHand();
						
						bringCardsToFront();
				
						PrintStream out2 = System.out;
					}
				});
				
				if (animated) {
					view.bringToFront();
					view.startAnimation(animationSet);
				} else {
					// No animation
					if (cardAnimating) {
						cardAnimating = false;
						removeCardAt(index);
					}

					final Handler zeeHandler = new Handler();
					zeeHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							view.bringToFront();
							boardLayer.invalidate();
						}
							}, animDuration / 2);
			
					final Handler h8nd21er = new Handler();
					h8nd21er.postDelayed(new Runnable() {
						@Override
						public void run() {
							resetHand();
						}
					}, animDuration - animDuration / 10);
				}
			}

	/**
	 * The user's hand fills through the animation callbacks, so handCards is complete only after
	 * the last scale animation ends.
	 */
	public final void dealCards() {
		int cardsHoldSpeed = 100;

		countdownText.setVisibility(View.VISIBLE);
		countdownText.setText(getResources().getString(R.string.dealing_card));

		remainingDeck = new ArrayList<String>();

		// fullDeck is only appended to here. resetTable clears it, and that must happen before
		// each deal or old codes stay in front. At least 52 codes are needed for the split below.
		for (int i2 = 0; i2 < deckCodes.length; i2++) {
			fullDeck.add(deckCodes[i2]);
		}
		String deckLog = ">>>>>>   full deck array = " + fullDeck;
		String shuffledDeckLog = ">>>>>>   full deck array,,,,,,,shuffled= " + fullDeck;
		
		
		// The deck is cut into four blocks of 13. Indices 0–12 go to remainingDeck, which feeds
		// the user's hand one card per animation. Indices 13–25, 26–38 and 39–51 fill the other
		// three hands.
		for (int ind = 0; ind < 13; ind++) {
			remainingDeck.add(fullDeck.get(ind));
			cardNames.add(fullDeck.get(ind + 13));
			handThree.add(fullDeck.get(ind + 26));
			handFour.add(fullDeck.get(ind + 39));
		}

		
		cardNames = formatLabels(cardNames);
		handThree = formatLabels(handThree);
		handFour = formatLabels(handFour);

		setHandVisible(false);
		
		// The four card-view arrays are indexed together, so they must all be at least as long as
		// bottomAnimCards.
		for (int ian3 = 0; ian3 < bottomAnimCards.length; ian3++) {
			if (bottomAnimCards[ian3].getAnimation() != null) {
				bottomAnimCards[ian3].clearAnimation();
			}
			
			if (leftAnimCards[ian3].getAnimation() != null) {
				leftAnimCards[ian3].clearAnimation();
			}
			
			if (bottomCardViews[ian3].getAnimation() != null) {
				bottomCardViews[ian3].clearAnimation();
			}
			
			if (bottomCards[ian3].getAnimation() != null) {
				bottomCards[ian3].clearAnimation();
			}
			
			bottomAnimCards[ian3].setAnimation(null);
			bottomAnimCards[ian3].setVisibility(View.VISIBLE);

			leftAnimCards[ian3].setAnimation(null);
			leftAnimCards[ian3].setVisibility(View.VISIBLE);

			bottomCardViews[ian3].setAnimation(null);
			bottomCardViews[ian3].setVisibility(View.VISIBLE);
			
			bottomCards[ian3].setAnimation(null);
			bottomCards[ian3].setVisibility(View.VISIBLE);
		}
		
		boardLayer.invalidate();
	
		// If uiHandler is null, no deal animations are posted and the hand never fills. resetTable
		// creates the handler only on the first deal path.
		for (int i = 0; i < bottomAnimCards.length; i++) {

			if (uiHandler != null) {
				final int ii = i;

				// Each card's animations start i × 100 ms apart. For example, the 13th card (i =
				// 12) starts at 1200 ms.
				uiHandler.postDelayed(new Runnable() {

					@Override
					public void run() {

					final TranslateAnimation distY;
						
					// Tween animation on the bottom card
					
					AnimationSet animSet = new AnimationSet(true);
					Animation scaleAnim = new ScaleAnimation(1f, 0.1f, 1f, //
							0.1f, Animation.RELATIVE_TO_SELF, 0.5f,//
							Animation.RELATIVE_TO_SELF, 0.5f);
						scaleAnim.setFillAfter(true);
						scaleAnim.setDuration(scaleDuration);
						animSet.addAnimation(scaleAnim);

						
						float delY = cardOriginY - bidStep;
						
						distY = new TranslateAnimation(0, 0, 0, delY);
						
						distY.setDuration(300);
						animSet.addAnimation(distY);

						animSet.setFillAfter(false);
						animSet.setDuration(300);

						bottomAnimCards[ii].startAnimation(animSet);
							
						// The listener goes on the scale animation, the first one in the set,
						// because that is the child that was added first.
						Animation an = animSet.getAnimations().get(0);
						an.setAnimationListener(new Animation.AnimationListener() {
								
							@Override
							public void onAnimationStart(Animation animation) {
								gameController.playDealtCard();
							}
							
							@Override
							public void onAnimationRepeat(Animation animation) {}
								
							@Override
							public void onAnimationEnd(Animation animation) {
								PrintStream out = System.out;
								// Each finished bottom animation moves one card from remainingDeck
								// into the hand. When the deck is empty, the hand is only reset.
								if (remainingDeck.size() > 0) {
									handCards.add(remainingDeck.get(0));
									String handLog = ">>>>>>>>>>  HHHHHHHHHHH  mycard =2  " + handCards;
									PrintStream out1 = System.out;
									remainingDeck.remove(0);
								}
									
								resetHand();

								// A hand of 13 cards means the deal is complete. The animation
								// cards are hidden and the demo starts at a position that depends
								// on the dealer.
								if (handCards.size() >= 13) {
									for (int di = 0; di < bottomAnimCards.length; di++) {
										if (bottomAnimCards[di].getAnimation() != null) {
											bottomAnimCards[di].clearAnimation();
										}
										bottomAnimCards[di].setVisibility(View.GONE);
									}
									setHowToPlayImagesVisible(HowToPlayScreen.this, false);

									centerImageRight.setVisibility(View.GONE);
									countdownText.setVisibility(View.GONE);

									
									int selectedCardIndex = 0;
									int dealer = dealerPosition;
									
									// Dealer 4 maps to 1, dealers 1 and 5 map to 2, dealer 2 maps
									// to 3, and dealer 3 maps to 4. Any other dealer value leaves
									// the index at 0.
									switch (dealer) {
									case 4:
										selectedCardIndex = 1;
										break;
									case 1:
									case 5:
										selectedCardIndex = 2;
										break;
									case 2:
										selectedCardIndex = 3;
										break;
									case 3:
										selectedCardIndex = 4;
										break;
									}
									
									playDemoStep(selectedCardIndex);
								}
							}
						});

						}

				}
						, i * cardsHoldSpeed);

					final int si = i;

					uiHandler.postDelayed(new Runnable() {

						@Override
						public void run() {

							AnimationSet animSet2 = new AnimationSet(true);
							
							RotateAnimation rotateLeft = new RotateAnimation(0, -90, Animation.RELATIVE_TO_SELF, 0.5f,
									Animation.RELATIVE_TO_SELF, 0.5f);
							rotateLeft.setDuration(200);
							animSet2.addAnimation(rotateLeft);
							
							float delY = cardStartY2 - bidStep;
							
							float delX = cardStartX2 - sideOffsetB;
							
							TranslateAnimation ta = new TranslateAnimation(0, delX, 0, delY);
							ta.setDuration(200);
							
							animSet2.addAnimation(ta);
							animSet2.setFillAfter(false);
							animSet2.setDuration(200);
							leftAnimCards[si].startAnimation(animSet2);

							Animation an2 =animSet2.getAnimations().get(0);
						
							an2.setAnimationListener(new HowToPlayAnimationEndR0(
									HowToPlayScreen.this));

						}
					}
							, i * cardsHoldSpeed);

					final int s5i = i;

					uiHandler.postDelayed(new Runnable() {

						@Override
						public void run() {

							float delY = bottomYPos - bidStep;
							
							TranslateAnimation distY1 = new TranslateAnimation(0, 0, 0,
									delY);

							distY1.setDuration(200);

							distY1.setFillAfter(false);

							bottomCardViews[s5i].startAnimation(distY1);
					
							Animation an3 = distY1;

							an3.setAnimationListener(new HowToPlayAnimationEndS0(HowToPlayScreen.this));
							
						}

					}
							, i * cardsHoldSpeed);
					
					final int s6i = i;

					uiHandler.postDelayed(new Runnable() {

						@Override
						public void run() {

							AnimationSet animSet2 = new AnimationSet(true);
							RotateAnimation rotateLeft = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, 0.5f,
									Animation.RELATIVE_TO_SELF, 0.5f);
							rotateLeft.setDuration(200);
							animSet2.addAnimation(rotateLeft);
							
							
							float delY = cardStartY4 - bidStep;
							
							float delX = cardStartX4 - sideOffsetB;
							
							TranslateAnimation ta = new TranslateAnimation(0, delX, 0, delY);
							ta.setDuration(200);
							
							animSet2.addAnimation(ta);
							animSet2.setFillAfter(false);
							animSet2.setDuration(200);
							bottomCards[s6i].startAnimation(animSet2);
									
							Animation an2 = animSet2.getAnimations().get(0);
							an2.setAnimationListener(new HowToPlayAnimationEndU0(HowToPlayScreen.this));
							
						}

					}
							, i * cardsHoldSpeed);
				}
			}
	}

	public final void saveGameStats() {
		int smartCount = PreferenceManager.getSmartCount() + 1;
		PreferenceManager.prefs.edit().putInt("SmartCount", smartCount).commit();

		// The continue count is reset only once more than ten smart games have been stored and it
		// is still under five.
		if (PreferenceManager.getSmartCount() > 10 && continueCount < 5) {
			continueCount = 0;
		}

		PreferenceManager.setChipsWin(0L);
		long chips = PreferenceManager.getChips();
		int bet = betAmount;

		// The stored win is four times the bet, and the bet is then taken from the chips. For
		// example, a bet of 100 with 1000 chips stores a win of 400 and leaves 900 chips.
		PreferenceManager.setChipsWin((long) (bet * 4));
		PrintStream out = System.out;
		PreferenceManager.getChipsWin();
		PrintStream out1 = System.out;

		PreferenceManager.setChips(chips - bet);

		PreferenceManager.getChips();

		// The stored play count is narrowed to int before the increment, then saved back as a
		// long.
		long gamePlayCount = (int) PreferenceManager.getGamePlayCount() + 1;
		PreferenceManager.prefs.edit().putLong("GamePlayCount", gamePlayCount).commit();
	}
	
	public final void resetTable() {
		setHandVisible(false);


		// Only the last assignment counts, so the countdown always starts at 5.
		countdownSeconds = 5000;
		countdownSeconds = 5;
		countdownSeconds = Math.round(countdownSeconds);

		// keepRoundState is read before any reset. When it is true, dealCount keeps growing across
		// rounds and the seat intro below is skipped.
		boolean fromBefore = keepRoundState;

		stepsDone = 0;
		seat1Tricks = 0;
		seat2Tricks = 0;
		seat3Tricks = 0;
		seat4Tricks = 0;
		if (fullDeck.size() > 0) {
			fullDeck.clear();
		}

		dealPending = false;
		stepsDone = 0;

		gameOver = false;
		if (handCards != null) {
			handCards.clear();
		}
		if (cardNames != null) {
			cardNames.clear();
		}
		if (handThree != null) {
			handThree.clear();
		}
		if (handFour != null) {
			handFour.clear();
		}

		seatTwoDealer.setVisibility(View.INVISIBLE);
		seatThreeDealer.setVisibility(View.INVISIBLE);
		seatFourDealer.setVisibility(View.INVISIBLE);
		bottomUserDealer.setVisibility(View.INVISIBLE);
		
		if (fromBefore == false) {
			dealCount = 0;
		}
		
		if (cardTimer != null) {
			cardTimer.cancel();
			cardTimer = null;

		}

		if ((turnIndicator.getAnimation()) != null) {
			// Any exception while cancelling the indicator's animation is swallowed, so the reset
			// always goes on.
			try {
				turnIndicator.getAnimation().cancel();
				turnIndicator.getAnimation().reset();
				turnIndicator.clearAnimation();
			} catch (Exception i) {
			}
		}
		turnIndicator.setVisibility(View.INVISIBLE);
		
		if (rightUserTurnBg.getAnimation() != null) {
			rightUserTurnBg.clearAnimation();
		}
		if (leftUserTurnBg.getAnimation() != null) {
			leftUserTurnBg.clearAnimation();
		}
		if (bottomRightCard.getAnimation() != null) {
			bottomRightCard.clearAnimation();
		}
		if (bottomUserTurnBg.getAnimation() != null) {
			bottomUserTurnBg.clearAnimation();
		}
		
		
		turnIndicator.setVisibility(View.INVISIBLE);
		progressTwo.setVisibility(View.GONE);
		leftProgress.setVisibility(View.GONE);
		bottomUserProgress.setVisibility(View.GONE);
		leftUserProgress.setVisibility(View.GONE);
		leftUserTurnBg.setVisibility(View.INVISIBLE);
		rightUserTurnBg.setVisibility(View.INVISIBLE);
		bottomRightCard.setVisibility(View.INVISIBLE);
		bottomUserTurnBg.setVisibility(View.INVISIBLE);
		bottomCountText.setText("");
		leftCountText.setText("");
		playerOneText.setText("");
		northScoreText.setText("");

		bidSelectedBottomText.setVisibility(View.INVISIBLE);
		bidSelectedTopText.setVisibility(View.INVISIBLE);
		bidSelectedLeftText.setVisibility(View.INVISIBLE);
		bidSelectedRightText.setVisibility(View.INVISIBLE);
		if (bottomCardHide.getAnimation() != null) {
			bottomCardHide.clearAnimation();
		}
		if (leftTrickCard.getAnimation() != null) {
			leftTrickCard.clearAnimation();
		}
		

		if (bottomMidCard.getAnimation() != null) {
			bottomMidCard.clearAnimation();
		}
		if (rightTrickCard.getAnimation() != null) {
			rightTrickCard.clearAnimation();
		}
		
		bottomCardHide.setVisibility(View.GONE);
		leftTrickCard.setVisibility(View.GONE);
		bottomMidCard.setVisibility(View.GONE);
		leftTrickCard.setVisibility(View.GONE);
		currentSuit = "N";

		if (delayTimer != null) {
			delayTimer.cancel();
			delayTimer = null;
		}
		

		for (int i = 0; i < handCardImages.length; i++) {
			handCardImages[i].setVisibility(View.GONE);
			cardViews[i].setVisibility(View.GONE);
			helpLabels[i].setVisibility(View.GONE);
		}
		
		final int dealer = dealerPosition;

		// Exactly one dealer badge is shown for dealer values 1–4. Any other value leaves all four
		// hidden.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				seatTwoDealer.setBackgroundResource(R.drawable.ic_dealer);
				seatThreeDealer.setBackgroundResource(R.drawable.ic_dealer);
				seatFourDealer.setBackgroundResource(R.drawable.ic_dealer);
				bottomUserDealer.setBackgroundResource(R.drawable.ic_dealer);
				if (dealer == 2) {
					seatTwoDealer.setVisibility(View.VISIBLE);

					seatTwoDealer.bringToFront();
					seatThreeDealer.setVisibility(View.INVISIBLE);
					seatFourDealer.setVisibility(View.INVISIBLE);
					bottomUserDealer.setVisibility(View.INVISIBLE);
				} else if (dealer == 3) {
					seatTwoDealer.setVisibility(View.INVISIBLE);
					seatThreeDealer.setVisibility(View.VISIBLE);

					seatThreeDealer.bringToFront();
					seatFourDealer.setVisibility(View.INVISIBLE);
					bottomUserDealer.setVisibility(View.INVISIBLE);
				} else if (dealer == 4) {
					seatTwoDealer.setVisibility(View.INVISIBLE);
					seatThreeDealer.setVisibility(View.INVISIBLE);
					seatFourDealer.setVisibility(View.VISIBLE);
					seatFourDealer.bringToFront();
					bottomUserDealer.setVisibility(View.INVISIBLE);
				} else if (dealer == 1) {
					seatTwoDealer.setVisibility(View.INVISIBLE);
					seatThreeDealer.setVisibility(View.INVISIBLE);
					seatFourDealer.setVisibility(View.INVISIBLE);
					
					bottomUserDealer.setVisibility(View.VISIBLE);
					bottomUserDealer.bringToFront();
				}
				
			}
		});
		
		dealCount += 1;
		// From the second deal onward the countdown starts at once. The first deal first shows the
		// three seat images, one per animDuration step, and then starts the countdown.
		if (dealCount >= 2) {
			startCountdown(false);
		} else {
			// A zero-length scale from 0 to 1 with fillAfter set makes each seat appear at full
			// size all at once, at its scheduled moment.
			final Animation distYL1 = new ScaleAnimation(0f, 1f, 0f, 1f,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
					0.5f);
			distYL1.setFillAfter(true);
			distYL1.setDuration(0);

			final Animation distYL2 = new ScaleAnimation(0f, 1f, 0f, 1f,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
					0.5f);
			distYL2.setFillAfter(true);
			distYL2.setDuration(0);

			final Animation distYv2 = new ScaleAnimation(0f, 1f, 0f, 1f,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
					0.5f);
			distYv2.setFillAfter(true);
			distYv2.setDuration(0);

			if (uiHandler == null) {
				uiHandler = new Handler();
			}

			uiHandler.postDelayed(
					new Runnable() {

						@Override
						public void run() {

							seatImageOne.startAnimation(distYL1);
						}
					}, animDuration);

			uiHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					seatImageTwo
							.startAnimation(distYL2);

				}
			}, animDuration * 2);

			uiHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					seatImageThree.startAnimation(distYv2);

				}
			}, animDuration * 3);

			// The countdown starts after the third seat appears. For example, 300 ms steps put it
			// at 1200 ms.
			uiHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					startCountdown(true);
				}
			}, animDuration * 4);

		}
	}
	
	@Override
	public void onClick(View view) {
		// Every click runs the fade, including clicks on views that are not handled below.
		view.startAnimation(fadeAnimation);
		// Skip clears the stage counters before finishing, whichever step the tag shows.
		if (view == skipButton) {

			String skipLog = ">>>>>>>> skip value >>> " + nextButton.getTag() + " <<< cardthrow value >> " + cardThrowCount;
			PrintStream out = System.out;

			gameController.playButtonClick();
			// The branches on the tag only differ in logging.
			if (nextButton.getTag().equals("htp1")) {
				PrintStream out1 = System.out;
			} else if (nextButton.getTag().equals("htp2")) {
				PrintStream out1 = System.out;
			} else if (nextButton.getTag().equals("htp3")) {
				PrintStream out1 = System.out;
			} else {
				PrintStream out1 = System.out;
			}
			clickStage = 0;
			cardThrowCount = 0;
			finish();
		}
		if (view == nextButton) {
			
			// The tag steps from htp1 to htp2, and the click after that hides the tutorial and
			// starts the deal. Any other tag does nothing.
			if (nextButton.getTag().equals("htp1")) {
				gameController.playButtonClick();
				tutorialText.setText(getResources().getString(R.string.htp2));
				nextButton.setTag("htp2");
				String tutorialsteptwo = ">>>>>>>> skip value >>> " + nextButton.getTag() + " <<< rule2";
				PrintStream out = System.out;

			} else if (nextButton.getTag().equals("htp2")) {
				gameController.playButtonClick();
				tutorialLayout.setVisibility(View.GONE);
				nextButton.setVisibility(View.GONE);

				final int dealer1 = dealerPosition;

				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						seatTwoDealer.setBackgroundResource(R.drawable.ic_dealer);
						seatThreeDealer.setBackgroundResource(R.drawable.ic_dealer);
						seatFourDealer.setBackgroundResource(R.drawable.ic_dealer);
						bottomUserDealer.setBackgroundResource(R.drawable.ic_dealer);
						if (dealer1 == 2) {
							seatTwoDealer.setVisibility(View.VISIBLE);

							seatTwoDealer.bringToFront();
							seatThreeDealer.setVisibility(View.INVISIBLE);
							seatFourDealer.setVisibility(View.INVISIBLE);
							bottomUserDealer.setVisibility(View.INVISIBLE);
						} else if (dealer1 == 3) {
							seatTwoDealer.setVisibility(View.INVISIBLE);
							seatThreeDealer.setVisibility(View.VISIBLE);

							seatThreeDealer.bringToFront();
							seatFourDealer.setVisibility(View.INVISIBLE);
							bottomUserDealer.setVisibility(View.INVISIBLE);
						} else if (dealer1 == 4) {
							seatTwoDealer.setVisibility(View.INVISIBLE);
							seatThreeDealer.setVisibility(View.INVISIBLE);
							seatFourDealer.setVisibility(View.VISIBLE);
							seatFourDealer.bringToFront();
							bottomUserDealer.setVisibility(View.INVISIBLE);
						} else if (dealer1 == 1) {
							seatTwoDealer.setVisibility(View.INVISIBLE);
							seatThreeDealer.setVisibility(View.INVISIBLE);
							seatFourDealer.setVisibility(View.INVISIBLE);

							bottomUserDealer.setVisibility(View.VISIBLE);
							bottomUserDealer.bringToFront();

						}
						
					}
				});
				
				// The dealer badge is set through runOnUiThread before dealCards starts its own
				// delayed animations.
				dealCards();

			}
		}
	}
	
	
}
