// Stands in for the esafirm image picker's ReturnMode: when the picker hands back its result.
package com.esafirm.imagepicker.features;

public enum ReturnMode {
    NONE, ALL, CAMERA_ONLY, GALLERY_ONLY
}
