package app.ads;

/**
 * Owner of a RewardedAdManager; the manager and its listener cast it to DashBoardListener.
 */
public interface AdOwner {
}
