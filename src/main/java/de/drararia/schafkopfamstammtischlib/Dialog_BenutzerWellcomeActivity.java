/*
 * Shows a welcome dialog for the active profile. The table gets a row with the user name and then
 * a tappable avatar row. Below it, the game count and a euro amount are read from static fields of
 * MainSchafkopfActivity. onCreate picks a portrait or landscape layout, binds the views and calls
 * showLastGame, which clears and refills the table. The dialog ends with a result code: the
 * profile index when the avatar row is tapped, -1 from onClickBack or 17 from onClickMenu.
 */
package de.drararia.schafkopfamstammtischlib;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.speaker.DebugLog;

import schafkopf.am.stammtisch.frei.R;

public class Dialog_BenutzerWellcomeActivity extends AppCompatActivity {

    private static Double textSize;

    private TextView continueText; // "Weiter" Text für Untertitel

    private TextView titleText; // Haupttitel

    private TextView lastGameHistoryText; // Angaben zum letzten Spiel
    private LinearLayout tableContainer;

    private TableLayout gameListTable;

    /**
     * Alpha 50 of 255 makes the row highlight a mostly transparent grey.
     */
    private int highlightColor = Color.argb(50,155,155,155);
    private int errorColor = Color.argb(250, 155, 0, 0);
    private int whiteColor = Color.argb(250, 250,250,250);
    /**
     * Codes for the vergleichAlign argument of addStyledCell; any other value leaves the
     * TextView's default gravity.
     */
    int alignLeft = 1, alignRight = 2, alignVCenter = 3, alignHCenter = 4;

    /**
     * Plain cell: no numeric colouring and background 0, so the text stays black on the row's own
     * background.
     */
    private void addCell(int idStart, TableRow tableRow, int vergleichAlign, String value){
        addStyledCell(idStart, tableRow, vergleichAlign, value, false, 0);
    }

    /**
     * Builds one medium-text cell and appends it to tableRow. With highlightNumericValues, a value
     * other than "0" turns green and one starting with "-" turns red, so "-3" ends red and "0"
     * stays black. In that mode value must be non-empty, because substring(0,1) throws on "". A
     * non-zero backgroundColor is drawn behind the text and replaces any text colour with
     * whiteColor.
     */
    private void addStyledCell(int idStart, TableRow tableRow, int vergleichAlign, String value, boolean highlightNumericValues, int backgroundColor){
        TextView thisTextView = new TextView(this);
        thisTextView.setText(value);
        thisTextView.setLayoutParams(new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if(vergleichAlign == alignLeft) thisTextView.setGravity(Gravity.LEFT);
        if(vergleichAlign == alignRight) thisTextView.setGravity(Gravity.RIGHT);
        if(vergleichAlign == alignHCenter) thisTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        if(vergleichAlign == alignVCenter) thisTextView.setGravity(Gravity.CENTER_VERTICAL);
        thisTextView.setPadding(20,7,0,7);
        thisTextView.setTextAppearance(getBaseContext(), android.R.style.TextAppearance_Medium);
        String textColor = "#000000";
        if(highlightNumericValues){
            if(!value.equalsIgnoreCase("0")) textColor = "#dd008B45";
            if(value.substring(0,1).equalsIgnoreCase("-")) textColor = "#fff00000";
        }
        thisTextView.setTextColor(Color.parseColor(textColor));

        if(backgroundColor != 0){
            thisTextView.setBackgroundColor(backgroundColor);
            thisTextView.setTextColor(whiteColor);
        }
        tableRow.addView(thisTextView);
    }

    /**
     * The row's tag holds profileIdx, so a tap finishes the dialog with profileIdx as its result
     * code.
     * Odd idLeftPart values get the highlight background.
     */
    private void addGameRow(int profileIdx, int idLeftPart) {
        TableRow tr1 = new TableRow(this);
        tr1.setLayoutParams(new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        //Bild
        ImageView spielerPic = new ImageView(this);
        spielerPic.setId(profileIdx + 800);
        spielerPic.setImageResource(BenutzerListeActivity.getAvatarResource(MainSchafkopfActivity.userImages[profileIdx]));
        tr1.addView(spielerPic);

        tr1.setGravity(Gravity.CENTER);
        tr1.setBackgroundColor(DebugLog.isEven(idLeftPart) ? 0 : highlightColor);
        tr1.setTag(profileIdx);
        tr1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is read back from the row's tag, so the listener returns whatever
                // index the tapped row carries.
                int lastEntry = (Integer)v.getTag();
                returnSelection(lastEntry);
            }
        });
        gameListTable.addView(tr1, new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The value becomes the activity's result code. Profile index 0 gives the same code as
     * RESULT_CANCELED (0), and onClickBack's -1 equals RESULT_OK.
     */
    private void returnSelection(int menuResult) {
        setResult(menuResult);
        finish();
    }

    private void showLastGame(){
        // Clearing first lets the method run again without duplicating rows.
        gameListTable.removeAllViews();

        // Main title setzten
        titleText.setText("Willkommen");

        int headerTextSize = 18;
        textSize = (double)headerTextSize;

        TableRow tr0 = new TableRow(this);
        tr0.setLayoutParams(new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        String userName = MainSchafkopfActivity.userNames[MainSchafkopfActivity.activeProfile];
        addCell(1, tr0, alignLeft, userName);
        gameListTable.addView(tr0, new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        addGameRow(MainSchafkopfActivity.activeProfile, 1);

        // Angaben letzes Spiel
        lastGameHistoryText.setText("Anzahl Spiele: " + MainSchafkopfActivity.gameCount + "\nBetrag: " + DebugLog.formatAmount(MainSchafkopfActivity.amounts[1]) + "\u20ac\n ");
        // Made visible here whatever visibility the layout declares, once the text holds the game
        // count and amounts[1].
        lastGameHistoryText.setVisibility(View.VISIBLE);

    }

    public void onClickBack(View view) {
        setResult(-1);
        finish();
    }

    public void onClickMenu(View view) {
        setResult(17);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Display horizontal or vertical relation to set dialog layout
        Display display = getWindowManager().getDefaultDisplay();
        Boolean displayHorizontal = Boolean.FALSE;
        // Orientation is read before super.onCreate; a square display counts as portrait because
        // the test is strictly greater.
        if(display.getWidth() > display.getHeight()) displayHorizontal = Boolean.TRUE;

        super.onCreate(savedInstanceState);

        // Both layouts must define the view ids looked up below, since both branches share the
        // same findViewById calls.
        if(displayHorizontal) setContentView(R.layout.dialog_benutzerwellcome_quer);
        else setContentView(R.layout.dialog_benutzerwellcome);

        continueText = (TextView)findViewById(R.id.textViewWeiter);
        titleText = (TextView) findViewById(R.id.textViewTitle);

        lastGameHistoryText = (TextView) findViewById(R.id.textViewLastGameVerlauf);
        tableContainer = (LinearLayout) findViewById(R.id.LinearLayoutTabelle);
        gameListTable = (TableLayout) findViewById(R.id.TableSpieleListe);

        // Runs only after all views are bound, because it writes to titleText, gameListTable and
        // lastGameHistoryText.
        showLastGame();

    }

}
