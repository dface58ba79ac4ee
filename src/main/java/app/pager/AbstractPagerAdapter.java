/*
 * Defines the abstract contract for a page adapter, in which subclasses report the page count,
 * create and destroy page objects by position, mark the primary page, and bracket each batch of
 * changes between startUpdate and finishUpdate. They also match views to page objects and save and
 * restore state, while observer registration only takes the instance lock.
 */
package app.pager;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class AbstractPagerAdapter {

  private DataSetObservable mObservable = new DataSetObservable();

  public abstract int getCount();

  public abstract void startUpdate(ViewGroup container);

  public abstract Object instantiateItem(ViewGroup container, int position);

  public abstract void destroyItem(ViewGroup container, int position, Object object);

  public abstract void setPrimaryItem(ViewGroup container, int position, Object object);

  public abstract void finishUpdate(ViewGroup container);

  /**
   * Decides whether a view belongs to a page object returned by instantiateItem, so the two must
   * agree on what that object is.
   */
  public abstract boolean isViewFromObject(View view, Object object);

  public abstract Parcelable saveState();

  public abstract void restoreState(Parcelable in, ClassLoader classLoader);

  public void registerDataSetObserver(DataSetObserver observer) {
    synchronized (this) {
      // The observer is not kept; only the lock is taken.
    }
  }

}
