/*
 * Shows the about screen: it inflates the layout through view binding and sets the toolbar as the
 * action bar with an up button and title. It then reads the raw "about" resource into a string and
 * shows it as HTML, after a fixed header that holds the app's version name and build code. If
 * reading the resource throws, the stack trace is printed and the text view keeps whatever the
 * layout gave it.
 */
package de.solretro.audiobookplayer.activities;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;

import androidx.appcompat.app.AppCompatActivity;

import de.solretro.audiobookplayer.R;
import de.solretro.audiobookplayer.databinding.ActivityAboutBinding;
import de.solretro.audiobookplayer.utils.AppUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AboutActivity extends AppCompatActivity {
   ActivityAboutBinding binding;

   /**
    * Must run after the binding is set in onCreate, since it reads the toolbar from it.
    */
   private void setupActionBar() {
      setSupportActionBar(binding.toolbar.toolbar);
      if (getSupportActionBar() != null) {
         getSupportActionBar().setDisplayHomeAsUpEnabled(true);
         getSupportActionBar().setDisplayShowTitleEnabled(true);
      }

   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.binding = ActivityAboutBinding.inflate(this.getLayoutInflater());
      this.setContentView(this.binding.getRoot());
      this.setupActionBar();

      Spanned spanned;
      try (InputStream stream = this.getResources().openRawResource(R.raw.about)) {
         StringBuilder builder = new StringBuilder();
         // The raw file is read line by line, and each line gets back the newline that readLine()
         // strips. The stream is closed when the try ends.
         BufferedReader reader = new BufferedReader(new InputStreamReader(stream));

         while(true) {
            String line = reader.readLine();
            if (line == null) {
               // readLine() returns null at the end of the stream, so the HTML is built once,
               // after all lines are in the builder. Html.fromHtml treats the appended newlines as
               // plain whitespace, so line breaks in the resource must come from its own tags.
               spanned = Html.fromHtml("<h1>Solretro</h1><p>Version: " + AppUtils.getVersionName(this) + "<br>Build: " + AppUtils.getVersionCode(this) + "</p><p>Author: Example Studio<br>E-Mail: info@studio.example<br>Web: studio.example</p>" + String.valueOf(builder));
               break;
            }

            builder.append(line);
            builder.append('\n');
         }
      } catch (IOException e) {
         e.printStackTrace();
         // Returning here skips setText, which also keeps the unassigned spanned from being used.
         return;
      }

      this.binding.aboutText.setText(spanned);
   }
}
