/*
 * Wraps an album load observer as a Guava Predicate, so each payload test is passed to that
 * observer's matchesAlbumId.
 */
package com.selvedex.wacare.Family;

import com.google.common.base.Predicate;
import com.selvedex.wacare.Family.Model.MyAlbumPayLoad;

public final class AlbumPayLoadPredicate2 implements Predicate {
   public final FamilyPhotoAlbumFriendMain.AlbumLoadObserver owner;

   public AlbumPayLoadPredicate2(FamilyPhotoAlbumFriendMain.AlbumLoadObserver owner) {
      this.owner = owner;
   }

   @Override
   public final boolean apply(Object payLoad) {
      // The cast throws ClassCastException for any object that is not a MyAlbumPayLoad.
      return this.owner.matchesAlbumId((MyAlbumPayLoad)payLoad);
   }
}
