package com.zennevik.hoobeeapp.data;

/**
 * One row of the photo_3 table: the same columns as photo_1.
 */
public class Photo_3 extends Photo_1 {
}
