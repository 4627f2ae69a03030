/*
 * An empty type with no fields or methods, so it carries no data.
 */
package com.zennevik.hoobeeapp.data;

public class FavoritesInfo {

}
