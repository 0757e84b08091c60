package com.selvedex.wacare.Family;

import com.google.common.base.Predicate;
import com.selvedex.wacare.Family.Model.MyAlbumPayLoad;

/**
 * Guava predicate that defers each album test to AlbumListObserver.matchesAlbum with the held
 * observer.
 */
public final class AlbumPayLoadPredicate
  implements Predicate<MyAlbumPayLoad>
{
  public final FamilyPhotoAlbumMain.AlbumListObserver owner;

  public AlbumPayLoadPredicate(FamilyPhotoAlbumMain.AlbumListObserver owner) {
    this.owner = owner;
  }
  
  @Override
  public final boolean apply(MyAlbumPayLoad myAlbumPayLoad)
  {
    return FamilyPhotoAlbumMain.AlbumListObserver.matchesAlbum(owner, myAlbumPayLoad);
  }
}
