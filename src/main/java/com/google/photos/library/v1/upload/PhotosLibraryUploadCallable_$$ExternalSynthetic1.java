/*
 * Declares an empty public class with no fields or methods.
 */
package com.google.photos.library.v1.upload;

public class PhotosLibraryUploadCallable_$$ExternalSynthetic1 {
}
