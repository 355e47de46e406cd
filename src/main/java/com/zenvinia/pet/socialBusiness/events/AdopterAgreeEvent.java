package com.zenvinia.pet.socialBusiness.events;

/**
 * Posted when the adopter accepts an adoption invite card.
 */
public class AdopterAgreeEvent {
}
