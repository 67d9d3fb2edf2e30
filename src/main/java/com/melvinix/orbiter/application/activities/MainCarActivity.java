/*
 * Concrete activity that adds nothing to MainCarBaseActivity's behaviour.
 */
package com.melvinix.orbiter.application.activities;

public class MainCarActivity extends MainCarBaseActivity {
}
