/*
 * Subclasses AppCompatActivity with no layout or behaviour of its own.
 */
package com.zenvinia.pet.adoptBusiness.page.search.activity;

import androidx.appcompat.app.AppCompatActivity;

public class TestActivity extends AppCompatActivity {
}
