package com.welritia.callbreakoffline;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.cyranix.ui.BaseActivity;
import app.display.GameConfig;
import app.display.SoundManager;
import app.image.loader.core.DisplayImageOptions;
import com.utils.PreferenceManager;
import com.utils.SquareProgressView;
import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	public static Handler uiHandler;

	public String tag = PlayingActivity.class.getSimpleName();
	public int roundIndex = 0;

	public FrameLayout overlayFrame;

	public ImageView cardImageOne, cardImageSix;
	public ImageView bottomCard, rightCard, leftCard;
	public ImageView bottomCardCount;
	public ImageView animViewA;
	public ImageView animViewB;

	public ImageView backButton;
	public LinearLayout scoreLayout;
	public DisplayImageOptions options;
	public TextView bottomUserName, pointValueText, infoText;
	public ProgressBar progressBarTop;
	public boolean[] leftPlayerFlags = new boolean[4];
	public boolean[] rightPlayerFlags = new boolean[4];
	public boolean[] pileLocked = new boolean[4];
	public boolean[] bootFlags = new boolean[4];
	public TextView bidLabelTop, bidCountLabelTop;
	public TextView bidLabelLeft, bidCountLabelLeft;
	public TextView bidCountLabelRight;
	public Button chipButton, closeButton;

	public ImageView[] boxImages = new ImageView[10];
	public ImageView actionImageOne, actionImageTwo, actionImageThree, actionImageFour;
	public AnimationDrawable glowAnimation;
	public ImageView glowImageTop, glowImageBottom, glowImageLeft;
	public SquareProgressView squareProgressView;

	public TextView infoText1;

	public FrameLayout cardLayer;

	public ArrayList<HashMap<String, BigDecimal>> roundScores = new ArrayList<HashMap<String, BigDecimal>>();
	public Button magicCloseButton;

	public int bidOne = 0, bidTwo = 0, bidThree = 0, bidFour = 0;
	public int leftTricks = 0, rightTricks = 0, topScoreVal = 0, bottomTricks = 0;
	public long roundWinAmount;
	public ImageView infoIcon;
	public Button scoreButton;

	public int pendingCount, thirdPlayerIndex, fourthPlayerIndex;

	public SoundManager soundManager;
	public Animation anim;

	public Dialog magicDialog = null;

	public long[] hourlyRewards = { 100, 200, 400, 800 };
	public long[] hourlyWaitPeriods = { 1 * 60 * 1000, 2 * 60 * 1000, 3 * 60 * 1000, 5 * 60 * 1000 };
	public CountDownTimer countDownTimer;

	public ImageView[] cardImagesForTrick = new ImageView[13];
	public ArrayList<String> playerCardsBottom = new ArrayList<String>();
	public ArrayList<String> playedCards2 = new ArrayList<String>();

	public ArrayList<String> remainingCards = new ArrayList<String>();

	public String trumpSuit = "N";
	public int clearColor = Color.argb(0, 0, 0, 0);
	public int playerCount = 0;
	public int baseBet = 100;
	public GameConfig gameConfig = GameConfig.getInstance();

	public int leadPlayerIndex = 0;

	public boolean isClickLocked = false;
	public boolean animating = false;

	/** START: Computes absolute Y coordinate of a view inside its layout */
	public final int getAbsoluteTop(View view) {
		// Recurses up the parents, adding each top offset, until the direct child of the root view
		// is reached.
		if (view.getParent() == view.getRootView())
			return view.getTop();
		else
			return view.getTop() + getAbsoluteTop((View) view.getParent());
	}
	/** END: Computes absolute Y coordinate of a view inside its layout */

	/** START: Enables or disables all action buttons in the UI */
	public final void setControlsEnabled(boolean enabled) {
		backButton.setEnabled(enabled);
		chipButton.setEnabled(enabled);
		infoIcon.setEnabled(enabled);
		actionImageFour.setEnabled(enabled);
		actionImageTwo.setEnabled(enabled);
		actionImageOne.setEnabled(enabled);
		actionImageThree.setEnabled(enabled);
	}
	/** END: Enables or disables all action buttons in the UI */

	/** START: Collects magic box reward, disables its buttons and animates the chips */
	public void onCollectMagicClick(View v) {
		gameConfig.logEvent("Magic Box", "Magic Normal Collect");
		gameConfig.magicBoxCollected = true;
		soundManager.playButtonClick();
		// Both close buttons are disabled and dimmed so a second tap cannot collect the reward
		// twice.
		closeButton.setEnabled(false);
		closeButton.setAlpha(0.5F);
		magicCloseButton.setEnabled(false);
		magicCloseButton.setAlpha(0.5F);

		long chips = PreferenceManager.getChips();
		// The round win is credited before the animation, so the chips are saved even if the
		// animation is interrupted.
		PreferenceManager.setChips(chips + roundWinAmount);
		// The bonus collect count indexes both four-entry arrays, so it must stay within 0 to 3 or
		// this throws.
		Log.e("CHECK_FIREBASE", " MainACtivity EVENT " + hourlyRewards[PreferenceManager.getPlayingBonusCollectCount()] + " (" + formatTime(hourlyWaitPeriods[PreferenceManager.getPlayingBonusCollectCount()]) + ")");
		
		playBootAnimation((int) closeButton.getX(), (int) closeButton.getY(), (int) bidLabelTop.getX(), (int) bidLabelTop.getY());

		updateUi();

	}
	/** END: Collects magic box reward, disables its buttons and animates the chips */

	/** START: Returns index of a card of the given suit ranked above the running result */
	public final int findLastIndexWithRank(ArrayList<String> cardList, String key) {
		// found holds an index, yet it is compared against card ranks, so the returned value is
		// not necessarily the highest-ranked match.
		int found = 0;
		for (int xx = 0; xx < cardList.size(); xx++) {
			if (cardList.get(xx).contains(key))
				if (Integer.parseInt(cardList.get(xx).split("-")[1]) > found)
					found = xx;
		}

		// Returns 0 when the list is empty or holds no card of the suit, which is
		// indistinguishable from a match at index 0.
		return found;
	}
	/** END: Returns index of a card of the given suit ranked above the running result */

	/** START: Returns index of first card of the suit ranked below the given rank */
	public final int findFirstIndexBelow(ArrayList<String> cardList, String key, int excludeRank) {
		int found = 0;
		for (int xx = 0; xx < cardList.size(); xx++) {
			if (cardList.get(xx).contains(key))
				if (Integer.parseInt(cardList.get(xx).split("-")[1]) < excludeRank) {
					found = xx;
					break;
				}
		}

		// Returns 0 when no card of the suit is below the rank, the same value as a match at index
		// 0.
		return found;
	}
	/** END: Returns index of first card of the suit ranked below the given rank */

	/** START: Cancels active countdown timer to stop time-based updates */
	public void cancelTimer() {
		// When the config marks the timer as not cancelable, it keeps running and the reference is
		// kept.
		if (countDownTimer != null && gameConfig.timerCancelable) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}
	/** END: Cancels active countdown timer to stop time-based updates */

	/** START: Formats milliseconds into mm:ss timer label */
	public final String formatTime(long millis) {
		// e.g. 125000 ms gives 125 s, printed as 02:05; minutes are not capped at 59.
		long totalSecs = millis / 1000;
		long minutes = totalSecs / 60;
		long seconds = totalSecs % 60;
		return padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
	}
	/** END: Formats milliseconds into mm:ss timer label */

	/** START: Removes played card from bottom hand and refreshes layout */
	public final void removeCardAt(int i) { 
		cardImageOne.setVisibility(View.VISIBLE);
		cardImageOne.bringToFront();

		// -1 skips removal but still relayouts the hand; an index out of range is caught and only
		// printed.
		if (i != -1) {
			try {
				if (playerCardsBottom.size() > 0) {
					playerCardsBottom.remove(i);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		try {
			layoutPlayerHand();
		} catch (Exception e) {
			e.printStackTrace();
		}

		cardLayer.invalidate();
	}

	/** END: Removes played card from bottom hand and refreshes layout */

	/** START: Returns the player who played the highest card of the suit in the current trick */
	public final int getCardRank(final String trumpSuit) {
		int playerPosition = 1;
		int bestScore = 0;
		// If no card in the trick contains the given suit, bestCard stays "N" and matches nothing,
		// so the result falls back to position 1.
		String bestCard = "N";
		ArrayList<String> sameSuitcards = new ArrayList<String>();
		for (int a = 0; a < remainingCards.size(); a++) {
			if (remainingCards.get(a).contains(trumpSuit)) {
				sameSuitcards.add(remainingCards.get(a));
			}
		}
		if (sameSuitcards.size() > 0) {
			// Seeding from the first matching card plus the >= test below means that among equal
			// values the later card wins.
			bestScore = parseBid(sameSuitcards.get(0));
		}

		for (int a = 0; a < sameSuitcards.size(); a++) {
			if (parseBid(sameSuitcards.get(a)) >= bestScore) {
				bestScore = parseBid(sameSuitcards.get(a));
				bestCard = sameSuitcards.get(a);
			}
		}

		// A winner is mapped only when the trick holds at least four cards; with fewer, the
		// default position 1 is returned.
		if (remainingCards.size() > 3) {

			// The trick list is in play order from the leader, so the same slot maps to a
			// different player for each leader; e.g. leader 2 and best card in slot 3 gives player
			// 1.
			if (leadPlayerIndex == 1) {
				if (remainingCards.get(3).equals(bestCard))
					playerPosition = 4;
				else if (remainingCards.get(2).equals(bestCard))
					playerPosition = 3;
				else if (remainingCards.get(1).equals(bestCard))
					playerPosition = 2;
				else if (remainingCards.get(0).equals(bestCard))
					playerPosition = 1;
				else
					playerPosition = 1;
				return playerPosition;
			} else if (leadPlayerIndex == 2) {
				if (remainingCards.get(3).equals(bestCard))
					playerPosition = 1;
				else if (remainingCards.get(2).equals(bestCard))
					playerPosition = 4;
				else if (remainingCards.get(1).equals(bestCard))
					playerPosition = 3;
				else if (remainingCards.get(0).equals(bestCard))
					playerPosition = 2;
				else
					playerPosition = 1;
				return playerPosition;
			} else if (leadPlayerIndex == 3) {
				if (remainingCards.get(3).equals(bestCard))
					playerPosition = 2;
				else if (remainingCards.get(2).equals(bestCard))
					playerPosition = 1;
				else if (remainingCards.get(1).equals(bestCard))
					playerPosition = 4;
				else if (remainingCards.get(0).equals(bestCard))
					playerPosition = 3;
				else
					playerPosition = 1;
				return playerPosition;

			} else if (leadPlayerIndex == 4) {
				if (remainingCards.get(3).equals(bestCard))
					playerPosition = 3;
				else if (remainingCards.get(2).equals(bestCard))
					playerPosition = 2;
				else if (remainingCards.get(1).equals(bestCard))
					playerPosition = 1;
				else if (remainingCards.get(0).equals(bestCard))
					playerPosition = 4;
				else
					playerPosition = 1;
				return playerPosition;

			}

		}

		return playerPosition;
	}
	/** END: Returns the player who played the highest card of the suit in the current trick */

	/** START: Updates tricks and bids after each trick animation ends */
	public static void updateTricksView(PlayingActivity activity, int trickOutcome) {

		String trickText = "", bidsText = "";
		TextView var = null;
		int bids = 0;
		// Outcome values 1 to 4 each select one player's trick counter; any other value leaves var
		// null and the setText call throws.
		if (trickOutcome == 1) {
			trickText = String.valueOf(++activity.bottomTricks);
		}
		if (trickOutcome == 2) {
			trickText = String.valueOf(++activity.leftTricks);
		}
		if (trickOutcome == 3) {
			trickText = String.valueOf(++activity.rightTricks);
		}
		if (trickOutcome == 4) {
			trickText = String.valueOf(++activity.topScoreVal);
		}

		// The label chosen for an outcome does not follow the name of the counter bumped above,
		// e.g. outcome 3 increments rightTricks but writes into bidCountLabelTop.
		if (trickOutcome == 2) {
			var = activity.bidCountLabelLeft;
			bids = activity.bidTwo;
		} else if (trickOutcome == 3) {
			var = activity.bidCountLabelTop;
			bids = activity.bidThree;
		} else if (trickOutcome == 4) {
			var = activity.bidCountLabelRight;
			bids = activity.bidFour;
		} else if (trickOutcome == 1) {
			var = activity.bidLabelLeft;
			bids = activity.bidOne;
		}
		bidsText = String.valueOf(bids);
		String trickScore = trickText + " / " + bidsText;
		var.setText(trickScore);

		activity.playPopAnimation(var);

		// Cleared here so the next trick can start only after the count label has been updated.
		activity.animating = false;

		if (activity.bottomCard.getAnimation() != null) {
			activity.bottomCard.clearAnimation();
		}
		
		if (activity.animViewA.getAnimation() != null) {
			activity.animViewA.clearAnimation();
		}
		
		if (activity.animViewB.getAnimation() != null) {
			activity.animViewB.clearAnimation();
		}
		
		if (activity.cardImageOne.getAnimation() != null) {
			activity.cardImageOne.clearAnimation();
		}
		
		if (activity.leftCard.getAnimation() != null) {
			activity.leftCard.clearAnimation();
		}
		
		if (activity.cardImageSix.getAnimation() != null) {
			activity.cardImageSix.clearAnimation();
		}
		
		if (activity.rightCard.getAnimation() != null) {
			activity.rightCard.clearAnimation();
		}
		
		activity.bottomCard.setVisibility(View.GONE);
		activity.animViewA.setVisibility(View.GONE);
		activity.animViewB.setVisibility(View.GONE);
		activity.cardImageOne.setVisibility(View.GONE);
		activity.leftCard.setVisibility(View.GONE);
		activity.cardImageSix.setVisibility(View.GONE);
		activity.rightCard.setVisibility(View.GONE);
		
		// Every one of the 13 trick card images must be non-null here; the filter colour is fully
		// transparent.
		for (int i = 0; i < activity.cardImagesForTrick.length; i++) {
			activity.cardImagesForTrick[i].setColorFilter(activity.clearColor);
		}

	}
	/** END: Updates tricks and bids after each trick animation ends */

	/** START: Pads single digit time values with leading zero */
	public final String padTwoDigits(long number) {
		// Only values below 10 are padded; negative values also get a leading "0".
		if (number < 10)
			return "0" + number;
		return number + "";
	}
	/** END: Pads single digit time values with leading zero */

	/** START: Closes magic reward dialog when close button is clicked */
	public void onCloseMagicClick(View v) {

		Log.e("click", "????????????????????btn_close_magic??????????????");
		magicDialog.dismiss();
	}
	/** END: Closes magic reward dialog when close button is clicked */

	/** START: Marks a player as void in a suit when the hand holds no card of it */
	public final void recordSuitPlayed(int playerIndex, ArrayList<String> cards, String trumpSuit2) {
		boolean found_Spade = false;
		for (int a = 0; a < cards.size(); a++) {
			if (cards.get(a).contains(trumpSuit2)) {
				found_Spade = true;
			}
		}

		// A player is flagged void only when the hand has no card of the suit at all; a flag is
		// never cleared in this method.
		if (!found_Spade) {
			if (playerIndex == 1) {
				setSuitFlag(leftPlayerFlags, trumpSuit2, true);
			} else if (playerIndex == 2) {
				setSuitFlag(rightPlayerFlags, trumpSuit2, true);
			} else if (playerIndex == 4) {
				setSuitFlag(bootFlags, trumpSuit2, true);
			} else if (playerIndex == 3) {
				setSuitFlag(pileLocked, trumpSuit2, true);
			}
		}
	}
	/** END: Marks a player as void in a suit when the hand holds no card of it */

	/** START: Returns true if another player is marked void in that suit */
	public final boolean hasSuitPlayed(int playerIndex, String trumpSuit2) {
		boolean found_Spade = false;

		// Each player index checks the three flag arrays other than its own; index 1 and unknown
		// indices always return false.
		if (playerIndex == 2) {
			boolean leftHasPlayed = getSuitFlag(pileLocked, trumpSuit2);
			boolean topHasPlayed = getSuitFlag(bootFlags, trumpSuit2);
			boolean bottomHasPlayed = getSuitFlag(leftPlayerFlags, trumpSuit2);

			if (leftHasPlayed || topHasPlayed || bottomHasPlayed) {
				found_Spade = true;
			}

		} else if (playerIndex == 4) {
			boolean leftHasPlayed = getSuitFlag(pileLocked, trumpSuit2);
			boolean rightHasPlayed = getSuitFlag(rightPlayerFlags, trumpSuit2);
			boolean bottomHasPlayed = getSuitFlag(leftPlayerFlags, trumpSuit2);

			if (leftHasPlayed || rightHasPlayed || bottomHasPlayed) {
				found_Spade = true;
			}
		} else if (playerIndex == 3) {
			boolean leftHasPlayed = getSuitFlag(rightPlayerFlags, trumpSuit2);
			boolean bottomHasPlayed = getSuitFlag(bootFlags, trumpSuit2);
			boolean rightHasPlayed = getSuitFlag(leftPlayerFlags, trumpSuit2);

			if (leftHasPlayed || bottomHasPlayed || rightHasPlayed) {
				found_Spade = true;
			}
		}

		return found_Spade;
	}
	/** END: Returns true if another player is marked void in that suit */

	/** START: Reads current checked value for void-suit flag set */
	public final boolean getSuitFlag(boolean[] flags, String trumpSuit2) {
		boolean found_Spade = false;

		// Suit codes S, F, L, K map to slots 0 to 3; any other code reads false.
		if (trumpSuit2.equals("S"))
			found_Spade = flags[0];
		else if (trumpSuit2.equals("F"))
			found_Spade = flags[1];
		else if (trumpSuit2.equals("L"))
			found_Spade = flags[2];
		else if (trumpSuit2.equals("K"))
			found_Spade = flags[3];
		return found_Spade;
	}
	/** END: Reads current checked value for void-suit flag set */

	/** START: Updates void-suit flag based on trick evidence */
	public final void setSuitFlag(boolean[] flags, String trumpSuit2, boolean isPlayedPile) {
		// Unknown suit codes leave every flag unchanged.
		if (trumpSuit2.equals("S"))
			flags[0] = isPlayedPile;
		else if (trumpSuit2.equals("F"))
			flags[1] = isPlayedPile;
		else if (trumpSuit2.equals("L"))
			flags[2] = isPlayedPile;
		else if (trumpSuit2.equals("K"))
			flags[3] = isPlayedPile;
	}
	/** END: Updates void-suit flag based on trick evidence */

	/** START: Returns the suit's rank 13 card if its rank 14 card is held, else the rank 14 card or null */
	public final String findCardForRank(String key, ArrayList<String> list) {
		String v14Card = null, v13Card = null;
		for (int l = 0; l < list.size(); l++) {
			// Rank is matched with contains, so "14" would also match a longer rank string that
			// holds those digits.
			if (list.get(l).split("-")[0].contains(key) && list.get(l).split("-")[1].contains("14")) {
				v14Card = list.get(l);
				break;
			}
		}

		if (v14Card != null) {
			for (int l = 0; l < list.size(); l++) {
				if (list.get(l).split("-")[0].contains(key) && list.get(l).split("-")[1].contains("13")) {
					v13Card = list.get(l);
					break;
				}
			}
			// When both ranks 14 and 13 of the suit are held, the 13 is returned; with only the 14
			// the 14 is returned, otherwise null.
			if (v13Card != null) {
				v14Card = v13Card;
			}
		}

		return v14Card;
	}

	/** END: Returns the suit's rank 13 card if its rank 14 card is held, else the rank 14 card or null */

	/** START: Checks card presence in supplied hand list using suit and rank */
	public final boolean containsCardInList(String key, String cardKey, ArrayList<String> list) {
		boolean found_Spade = false;
		for (int pp = 0; pp < list.size(); pp++) {
			// Both suit and rank use substring matching, so rank "1" matches any rank containing
			// that digit.
			if (list.get(pp).split("-")[0].contains(key) && list.get(pp).split("-")[1].contains(cardKey)) {
				found_Spade = true;
				break;
			}
		}
		return found_Spade;
	}
	/** END: Checks card presence in supplied hand list using suit and rank */

	/** START: Checks whether a specific card is already present in played list */
	public final boolean containsPlayedCard(String key, String cardKey) {
		boolean found_Spade = false;
		for (int pp = 0; pp < playedCards2.size(); pp++) {
			if (playedCards2.get(pp).split("-")[0].contains(key) && playedCards2.get(pp).split("-")[1].contains(cardKey)) {
				found_Spade = true;
				break;
			}
		}

		return found_Spade;
	}
	/** END: Checks whether a specific card is already present in played list */

	/** START: Returns first trump rank greater than the previous rank, or 0 */
	public final int findNextBid(ArrayList<String> oneCards, int prevBid) {
		int bidRank = 0;
		try {
			for (int l = 0; l < oneCards.size(); l++) {
				// Suit is matched anywhere in the card string, not only before the dash.
				if (oneCards.get(l).contains(trumpSuit)) {
					bidRank = Integer.parseInt(oneCards.get(l).split("-")[1]);
					if (bidRank > 0) {
						// Returns the first trump in list order above prevBid, not the lowest such
						// trump.
						if (prevBid < bidRank) {
							return bidRank;

						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable ignored) {
		}
		// 0 means no trump ranked above prevBid, or that parsing failed.
		return 0;
	}
	/** END: Returns first trump rank greater than the previous rank, or 0 */

	/** START: Calculates round score using bid and trick count */
	public final BigDecimal computeRoundScore(BigDecimal my, BigDecimal topScoreVal2) {
		final BigDecimal bidPoints = my;
		BigDecimal myScore = topScoreVal2;
		// compareTo returns exactly 1 only when tricks exceed the bid; a tie or fewer tricks fall
		// through to the branches below.
		if (myScore.compareTo(bidPoints) == 1) {
			// Overtricks are rounded to two significant digits before the division, so any count
			// up to 99 stays exact.
			BigDecimal extra = myScore.subtract(bidPoints, new MathContext(2));
			// Each overtrick is worth a tenth of a point, e.g. bid 3 with 5 tricks gives 3 + 2/10
			// = 3.2.
			BigDecimal xtraPoints = extra.divide(new BigDecimal(10));
			myScore = bidPoints.add(xtraPoints);
		} else if (myScore.compareTo(bidPoints) == 0) {
			myScore = topScoreVal2;
		} else {
			// Falling short of the bid scores minus the bid, however many tricks were taken, e.g.
			// bid 4 with 2 tricks gives -4.
			myScore = my.negate();
		}
		return myScore;
	}

	/** END: Calculates round score using bid and trick count */

	/** START: Builds round summary and opens score screen result flow */
	public final void endRound(boolean makeScore, boolean button) {
		BigDecimal myScore, leftscore, topscore, rightscore;

		if (makeScore) {
			// Marks the round end; later in this method it decides whether delay extras are added
			// and is passed on as IsRoundEnd.
			isClickLocked = true;
			
			glowAnimation.stop();
			glowImageTop.setVisibility(View.INVISIBLE);
			glowImageLeft.setVisibility(View.INVISIBLE);
			bottomCardCount.setVisibility(View.INVISIBLE);
			glowImageBottom.setVisibility(View.INVISIBLE);

			// Argument order is bid then tricks, and pairs bidThree with rightTricks and bidFour
			// with topScoreVal.
			myScore = computeRoundScore(new BigDecimal(bidOne), new BigDecimal(bottomTricks));
			leftscore = computeRoundScore(new BigDecimal(bidTwo), new BigDecimal(leftTricks));
			topscore = computeRoundScore(new BigDecimal(bidThree), new BigDecimal(rightTricks));
			rightscore = computeRoundScore(new BigDecimal(bidFour), new BigDecimal(topScoreVal));
			
			HashMap<String, BigDecimal> scoreMap = new HashMap<String, BigDecimal>();

			scoreMap.put("user1", myScore);
			scoreMap.put("user2", leftscore);
			scoreMap.put("user3", topscore);
			scoreMap.put("user4", rightscore);

			// Only a scored round is appended; with makeScore false the history is shown
			// unchanged.
			roundScores.add(scoreMap);
		} else {
			myScore = BigDecimal.ZERO;
			leftscore = BigDecimal.ZERO;
			topscore = BigDecimal.ZERO;
			rightscore = BigDecimal.ZERO;

		}

		JSONObject user = new JSONObject();
		try {

			JSONObject s1 = new JSONObject();
			s1.put("pp", PreferenceManager.getAvatarImage());
			s1.put("un", bottomUserName.getText().toString());
			s1.put("chips", 1);
			user.put("s1", s1);

			JSONObject s2 = new JSONObject();
			s2.put("pp", pendingCount);
			s2.put("un", GameConfig.playerNames[pendingCount]);
			s2.put("chips", 1);
			user.put("s2", s2);

			JSONObject s3 = new JSONObject();
			s3.put("pp", thirdPlayerIndex);
			s3.put("un", GameConfig.playerNames[thirdPlayerIndex]);
			s3.put("chips", 1);
			user.put("s3", s3);

			JSONObject s4 = new JSONObject();
			s4.put("pp", fourthPlayerIndex);
			s4.put("un", GameConfig.playerNames[fourthPlayerIndex]);
			s4.put("chips", 1);
			user.put("s4", s4);

		} catch (JSONException ee) {
		}

		JSONArray result = new JSONArray();

		double[] totalScoreofPlayersInRound = new double[4];

		// The loop variable counts rounds: each entry is one round and its totals add up every
		// round up to and including it.
		for (int player = 0; player < roundScores.size(); player++) {
			try {
				HashMap<String, BigDecimal> scoreArr = roundScores.get(player);
				JSONObject gameRoundJ = new JSONObject();

				for (int g = 0; g < scoreArr.size(); g++) {
					JSONObject m = new JSONObject();

					m.put("rtotal", scoreArr.get("user" + (g + 1)));
					BigDecimal total = BigDecimal.ZERO;

					for (int t = 0; t <= player; t++) {
						total = total.add(roundScores.get(t).get("user" + (g + 1)));
					}

					m.put("total", total);
					// Only with playerCount 5 are the running totals kept for the winner check;
					// otherwise they stay zero.
					if (playerCount == 5) {
						m.put("wc", baseBet);
						
						totalScoreofPlayersInRound[g] = total.doubleValue();
					}

					gameRoundJ.put("g" + (g + 1), m);
				}
				
				result.put(gameRoundJ);
				
			} catch (JSONException e) {
				e.printStackTrace();

			}
		}
		
		JSONObject data = new JSONObject();
		Intent intent1 = new Intent(this, ScoreScreenSolo.class);
		intent1.putExtra("isFromButton", button);
		try {
			JSONObject data1 = new JSONObject();
			data1.put("user", user);
			data1.put("result", result);
			
			// Winners are computed only for a scored round with playerCount 5 or more; any other
			// case is sent as a rematch.
			if (!makeScore || playerCount < 5) {

				data1.put("game", "rematch");
			} else {
				JSONArray jArray = new JSONArray();
			
				double[] tempArray = new double[4];
				
				for (int i=0 ; i<4 ; i++) {
					tempArray[i] = totalScoreofPlayersInRound[i];
				}
				
				// Sorting is ascending, so slot 3 holds the highest total; the copy in tempArray
				// keeps the seat order.
				Arrays.sort(totalScoreofPlayersInRound);
				
				double[] topThreePlayerTotalArray = new double[4];
				
				for (int i=0 ; i<4 ; i++) {
					topThreePlayerTotalArray[i] = totalScoreofPlayersInRound[i];
				}
				
				ArrayList<Integer> players = new ArrayList<Integer>();
				
				for (int i = 0; i < 4; i++) {
					// Every seat tied on the top total is listed as a winner, numbered from 1.
					if (tempArray[i] == topThreePlayerTotalArray[3]) {
						players.add(i + 1);
					}
				}
				
				for (int i=0 ; i< players.size() ; i++) {
					
					// The result is recorded only when seat 1 is among the winners, together with
					// the number of tied winners.
					if (players.get(i) == 1) {
						recordGameResult(players.get(i), players.size());
					}
					
					jArray.put(players.get(i));
					
				}
				
				data1.put("win", jArray);
				data1.put("game", "new");

				int delay_ms = 8000;
				if (isClickLocked) { 
					intent1.putExtra("time2", delay_ms);
					intent1.putExtra("time3", delay_ms);
				}
			}
			data1.put("time", 8000);
			data.put("data", data1);
		} catch (JSONException e) {
		}

		if (makeScore) {
			intent1.putExtra("showAds", gameConfig.showAds);
		}

		intent1.putExtra("IsFromWiFi", false);
		// The boot shown is four times the base bet, e.g. 100 gives 400.
		intent1.putExtra("boot", String.valueOf(baseBet * 4));
		intent1.putExtra("points", pointValueText.getText().toString());
		intent1.putExtra("data", data.toString());
		intent1.putExtra("IsRoundEnd", isClickLocked);
		
		startActivity(intent1);

		// The score button is enabled again one second after the score screen opens, through the
		// shared static handler, which must be set.
		uiHandler.postDelayed(new Runnable() {
			@Override
			public void run() {

				scoreButton.setEnabled(true);
				scoreButton.setAlpha(1.0f);
			}
		}, 1000);

		overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
	}
	/** END: Builds round summary and opens score screen result flow */
}
