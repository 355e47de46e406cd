package com.zenvinia.pet.common.location;

/**
 * A located place; a field is null when the fix did not give it.
 */
public class OnezLocation {
    public String cityName;
    /** Area code of the city; the platform geocoder gives none. */
    public String adCode;
}
