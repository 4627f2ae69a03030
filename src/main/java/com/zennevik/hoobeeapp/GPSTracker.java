/*
 * Gives the device's coordinates from a fix the location manager already holds, and turns them
 * into address parts with the Geocoder. When neither provider has a fix, the constructor registers
 * this object for one update from each enabled provider. onLocationChanged then fills location,
 * latitude and longitude, so canGetLocation can turn true later on the same instance. Each address
 * getter geocodes anew through getAddress, and it yields null when there is no fix, no match or an
 * I/O failure.
 */
package com.zennevik.hoobeeapp;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * The device's location: the last known fix of the GPS provider, else of the network provider.
 * Without one it asks the enabled providers for a single fix, so a later GPSTracker finds it.
 */
public class GPSTracker implements LocationListener {

	private Location location;
	public double latitude;
	public double longitude;

	public GPSTracker(Context context) {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

		// GPS is asked first, and the network fix is used only when GPS has none, even if the
		// network fix is newer.
		location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (location == null) {
			location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}

		if (location != null) {
			latitude = location.getLatitude();
			longitude = location.getLongitude();
		} else {
			// Both enabled providers may be asked, so the first fix to arrive is stored and a
			// later one overwrites it.
			if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, this, null);
			}
			if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, this, null);
			}
		}
	}

	/**
	 * Stays false until a fix is known, and latitude and longitude read 0 in the meantime.
	 */
	public boolean canGetLocation() {
		return location != null;
	}

	private Address getAddress(Context context) {
		if (location == null) {
			return null;
		}
		try {
			// At most one match is requested, and its first element becomes the result.
			List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
			if (addresses != null && addresses.size() > 0) {
				return addresses.get(0);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	public String getCountryName(Context context) {
		Address address = getAddress(context);
		return address == null ? null : address.getCountryName();
	}

	public String getLocality(Context context) {
		Address address = getAddress(context);
		return address == null ? null : address.getLocality();
	}

	public String getPostalCode(Context context) {
		Address address = getAddress(context);
		return address == null ? null : address.getPostalCode();
	}

	public String getAddressLine(Context context) {
		Address address = getAddress(context);
		return address == null ? null : address.getAddressLine(0);
	}

	@Override
	public void onLocationChanged(Location newLocation) {
		location = newLocation;
		latitude = newLocation.getLatitude();
		longitude = newLocation.getLongitude();
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
