// Stand-in for Firebase Realtime Database's @IgnoreExtraProperties, which no registry serves: lets unknown keys be ignored when reading a value.
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IgnoreExtraProperties {

}
