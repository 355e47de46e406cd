/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.zenvinia.pet.ui;

public class EmptyPlaceholder {
}
