package compat;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The AppCompat activity every screen of the app builds on.
 */
public class CompatActivity extends AppCompatActivity {
}
