/*
 * Callback that receives a list of Android Address objects once they have been obtained.
 */
package mk.ukim.finki.etnc.cuk.tasks;

import android.location.Address;

import java.util.List;

public interface OnGeoAddressObtainedListener {
	 public void onAddressObtained(List<Address> addresses);
}
