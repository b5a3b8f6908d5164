/*
 * Activity that only shows the activity_get layout and has no logic of its own.
 */
package garvaren.kmanag.er_advice;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class get extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get);
    }
}
