/*
 * Declares an empty entry point whose main method takes arguments and does nothing.
 */
package com.zenvinia.protocollib;

public class MyClass {

   public static void main(String[] args) {
   }
}
