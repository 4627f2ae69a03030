package com.zennevik.hoobeeapp.data;

/**
 * One row of the photo_2 table: the same columns as photo_1.
 */
public class Photo_2 extends Photo_1 {
}
