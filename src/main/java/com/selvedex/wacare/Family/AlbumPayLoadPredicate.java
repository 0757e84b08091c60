package com.selvedex.wacare.Family;

import com.google.common.base.Predicate;
import com.selvedex.wacare.Family.Model.MyAlbumPayLoad;

/**
 * Guava predicate that defers each album test to AlbumListObserver.isAlbumIdMatch on the held
 * observer.
 */
public final class AlbumPayLoadPredicate
  implements Predicate<MyAlbumPayLoad>
{
  public final AlbumListObserver owner;

  public AlbumPayLoadPredicate(AlbumListObserver owner) {
    this.owner = owner;
  }
  
  @Override
  public final boolean apply(MyAlbumPayLoad myAlbumPayLoad)
  {
    return owner.isAlbumIdMatch(myAlbumPayLoad);
  }
}
