/*
 * Exposes one custom permission name as Manifest.permission.C2D_MESSAGE.
 */
package com.torrifen.app;

 public final class Manifest {
     public static final class permission {
         public static final String C2D_MESSAGE = "com.torrifen.tycoon.permission.C2D_MESSAGE";
     }
 }
