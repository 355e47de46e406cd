package com.zenvinia.pet.socialBusiness.events;

/**
 * Posted when the adopter taps "abandon" on an adoption invite card.
 */
public class AdopterAbandonEvent {
}
