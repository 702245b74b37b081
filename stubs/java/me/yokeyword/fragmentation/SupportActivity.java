// Stand-in for the Fragmentation library, which no registry serves: the activity base class (its subclass
// uses only AppCompatActivity members).
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {
}
