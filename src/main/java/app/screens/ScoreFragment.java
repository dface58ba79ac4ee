/*
 * Builds the score table for four players from the static JSON held in scoreData. populateScores
 * collects the table's views into arrays, sets their sizes and fonts, then reads data.result, one
 * entry per round with objects g1 to g4. Each player's rtotal goes into that round's row and the
 * total fields go into one or two total rows. Values whose string holds a minus sign are tinted
 * text_color_y. scoreData and scaler are static and must be set before onCreateView inflates the
 * layout and calls populateScores.
 */
package app.screens;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welritia.callbreakoffline.R;

import app.display.AppFonts;
import app.display.GameConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScoreFragment extends Fragment {

    /**
     * Expected shape is data.result, an array of at most five round entries, each with g1 to g4
     * objects carrying string fields rtotal and total.
     */
    public static JSONObject scoreData;
    public static GameConfig scaler;


    public final void populateScores(ViewGroup root)
    {
        LinearLayout[] rows;
        TextView[] roundTitles;
        TextView[][] roundScores;

        TextView[] totalScores;

        TextView user1_1,user1_2,user1_3,user1_4,user1_5,user1_t1,user1_t2;
        TextView user2_1,user2_2,user2_3,user2_4,user2_5,user2_t1,user2_t2;
        TextView user3_1,user3_2,user3_3,user3_4,user3_5,user3_t1,user3_t2;
        TextView user4_1,user4_2,user4_3,user4_4,user4_5,user4_t1,user4_t2;




        // Rows are indexed in lookup order, not by id: rows[4] is row7, hidden as round five when
        // fewer than five rounds exist, and rows[6] is row8, the final total row.
        rows = new LinearLayout[7];
        // Indices 0 to 4 are the round labels and 5 and 6 are the two total labels, which the
        // styling loop gives the larger size.
        roundTitles = new TextView[7];

        // roundScores is indexed [round][player] for five rounds of four players; totalScores
        // holds the first total row, one cell per player.
        roundScores = new TextView[5][4];
        totalScores = new TextView[4];

        rows[0] = root.findViewById(R.id.row2);
        rows[1] = root.findViewById(R.id.row3);
        rows[2] = root.findViewById(R.id.row4);
        rows[3] = root.findViewById(R.id.row5);
        rows[4] = root.findViewById(R.id.row7);
        rows[5] = root.findViewById(R.id.row6);
        rows[6] = root.findViewById(R.id.row8);

        roundTitles[0] = root.findViewById(R.id.round1title);
        roundTitles[1] = root.findViewById(R.id.round2title);
        roundTitles[2] = root.findViewById(R.id.round3title);
        roundTitles[3] = root.findViewById(R.id.round4title);
        roundTitles[4] = root.findViewById(R.id.round5title);
        roundTitles[5] = root.findViewById(R.id.total1);
        roundTitles[6] = root.findViewById(R.id.total2);


        user1_1 = root.findViewById(R.id.user1_r1);
        user2_1 = root.findViewById(R.id.user2_r1);
        user3_1 = root.findViewById(R.id.user3_r1);
        user4_1 = root.findViewById(R.id.user4_r1);
        roundScores[0][0] = user1_1;
        roundScores[0][1] = user2_1;
        roundScores[0][2] = user3_1;
        roundScores[0][3] = user4_1;

        user1_2 = root.findViewById(R.id.user1_r2);
        user2_2 = root.findViewById(R.id.user2_r2);
        user3_2 = root.findViewById(R.id.user3_r2);
        user4_2 = root.findViewById(R.id.user4_r2);
        roundScores[1][0] = user1_2;
        roundScores[1][1] = user2_2;
        roundScores[1][2] = user3_2;
        roundScores[1][3] = user4_2;

        user1_3 = root.findViewById(R.id.user1_r3);
        user2_3 = root.findViewById(R.id.user2_r3);
        user3_3 = root.findViewById(R.id.user3_r3);
        user4_3 = root.findViewById(R.id.user4_r3);
        roundScores[2][0] = user1_3;
        roundScores[2][1] = user2_3;
        roundScores[2][2] = user3_3;
        roundScores[2][3] = user4_3;

        user1_4 = root.findViewById(R.id.user1_r4);
        user2_4 = root.findViewById(R.id.user2_r4);
        user3_4 = root.findViewById(R.id.user3_r4);
        user4_4 = root.findViewById(R.id.user4_r4);
        roundScores[3][0] = user1_4;
        roundScores[3][1] = user2_4;
        roundScores[3][2] = user3_4;
        roundScores[3][3] = user4_4;

        user1_5 = root.findViewById(R.id.user1_r5);
        user2_5 = root.findViewById(R.id.user2_r5);
        user3_5 = root.findViewById(R.id.user3_r5);
        user4_5 = root.findViewById(R.id.user4_r5);
        roundScores[4][0] = user1_5;
        roundScores[4][1] = user2_5;
        roundScores[4][2] = user3_5;
        roundScores[4][3] = user4_5;




        user1_t1 = root.findViewById(R.id.user1_t1);
        user2_t1 = root.findViewById(R.id.user2_t1);
        user3_t1 = root.findViewById(R.id.user3_t1);
        user4_t1 = root.findViewById(R.id.user4_t1);
        totalScores[0] = user1_t1;
        totalScores[1] = user2_t1;
        totalScores[2] = user3_t1;
        totalScores[3] = user4_t1;

        user1_t2 = root.findViewById(R.id.user1_t2);
        user2_t2 = root.findViewById(R.id.user2_t2);
        user3_t2 = root.findViewById(R.id.user3_t2);
        user4_t2 = root.findViewById(R.id.user4_t2);

        // Second total row, written only when the array has five or more entries.
        TextView [] finalScores = new TextView[4];
        finalScores[0] = user1_t2;
        finalScores[1] = user2_t2;
        finalScores[2] = user3_t2;
        finalScores[3] = user4_t2;




        // rowLists lets the JSON loop reach round i's cells as rowLists.get(i); rowLists_T groups
        // the two total rows only so that both are styled in one loop.
        ArrayList <TextView[]> rowLists = new ArrayList<>();
        rowLists.add(roundScores[0]);
        rowLists.add(roundScores[1]);
        rowLists.add(roundScores[2]);
        rowLists.add(roundScores[3]);
        rowLists.add(roundScores[4]);



        ArrayList <TextView[]> rowLists_T = new ArrayList<>();
        rowLists_T.add(totalScores);
        rowLists_T.add(finalScores);





        for(int i=0; i<rows.length; i++)
        {
            LinearLayout.LayoutParams lparams =(LinearLayout.LayoutParams)rows[i].getLayoutParams();
        }


        // Total labels get size 35 and round labels 24, matching the 35 used for total cells and
        // the 24 used for round cells below.
        for(int i=0; i<7; i++)
        {
            if(i==5 || i==6)
            {
                roundTitles[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleHeight(35));
                roundTitles[i].setTypeface(AppFonts.typeface);
            }
            else
            {
                roundTitles[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleHeight(24));
                roundTitles[i].setTypeface(AppFonts.typeface);
            }

        }

        for(int i=0; i<rowLists.size(); i++)
        {

            for(int k1=0; k1<rowLists.get(i).length; k1++)
            {
                rowLists.get(i)[k1].setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleHeight(24));
                rowLists.get(i)[k1].setTypeface(AppFonts.typeface);
            }
        }

        for(int i=0; i<rowLists_T.size(); i++)
        {
            for(int k1=0; k1<rowLists_T.get(i).length; k1++)
            {
                rowLists_T.get(i)[k1].setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleHeight(35));
                rowLists_T.get(i)[k1].setTypeface(AppFonts.typeface);
            }
        }


        try
        {
            String score="";
            JSONObject fscore=scoreData.getJSONObject("data");
            JSONArray scorearray =fscore.getJSONArray("result");
            // An empty array leaves every cell and label with its layout text. A sixth entry first
            // relabels roundTitles[5] as Round 6, then rowLists.get(5) throws
            // IndexOutOfBoundsException, ending the fill in the catch below.
            for(int i=0; i<scorearray.length(); i++)
            {
                roundTitles[i].setText("Round "+(i+1));
                for(int k=0; k<4; k++)
                {
                    JSONObject result = scorearray.getJSONObject(i);
                    JSONObject user = result.getJSONObject("g"+(k+1));
                    score = user.getString("rtotal");
                    // Round i's row shows each player's rtotal for that round, for example
                    // result[1].g3.rtotal in roundScores[1][2].
                    rowLists.get(i)[k].setText(score);


                    // The sign is taken from the string, so any value containing a minus character
                    // is tinted text_color_y and every other value is white.
                    if(score.contains("-"))//-VE SCORE
                    {
                        rowLists.get(i)[k].setTextColor(getResources().getColor(R.color.text_color_y));
                    }
                    else
                    {
                        rowLists.get(i)[k].setTextColor(getResources().getColor(R.color.white));
                    }

                    // The total rows are rewritten on every round pass from the last entries of
                    // the array, so their final values do not depend on i. With three rounds,
                    // round five and the final row are hidden and totalScores[k] shows
                    // result[2].g(k+1).total.
                    if(scorearray.length()<5)
                    {
                        if(scorearray.length()>0)
                        {
                            rows[4].setVisibility(View.GONE);//round 5
                            rows[6].setVisibility(View.GONE);//final score
                            //FIRST SET
                            JSONObject result1 = scorearray.getJSONObject(scorearray.length()-1);
                            JSONObject user1 = result1.getJSONObject("g"+(k+1));
                            String tscore1 = user1.getString("total");
                            if(tscore1.contains("-"))//-VE SCORE
                            {
                                totalScores[k].setTextColor(getResources().getColor(R.color.text_color_y));
                            }
                            else
                            {
                                totalScores[k].setTextColor(getResources().getColor(R.color.white));
                            }
                            totalScores[k].setText(tscore1);

                        }

                    }
                    else
                    {
                        // With five rounds, the first total row takes total from result[3] and the
                        // final row takes it from result[4]; non-negative final values use
                        // text_white rather than white.
                        JSONObject result1 = scorearray.getJSONObject(scorearray.length()-2);
                        JSONObject user1 = result1.getJSONObject("g"+(k+1));
                        String tscore1 = user1.getString("total");
                        if(tscore1.contains("-"))//-VE SCORE
                        {
                            totalScores[k].setTextColor(getResources().getColor(R.color.text_color_y));
                        }
                        else
                        {
                            totalScores[k].setTextColor(getResources().getColor(R.color.white));
                        }
                        totalScores[k].setText(tscore1);
                        JSONObject result2 = scorearray.getJSONObject(scorearray.length()-1);
                        JSONObject user2 = result2.getJSONObject("g"+(k+1));
                        String tscore2 = user2.getString("total");
                        if(tscore2.contains("-"))//-VE SCORE
                        {
                            finalScores[k].setTextColor(getResources().getColor(R.color.text_color_y));
                        }
                        else
                        {
                            finalScores[k].setTextColor(getResources().getColor(R.color.text_white));
                        }
                        finalScores[k].setText(tscore2);
                    }

                }
            }
        }
        catch (Exception e)
        {
            // A missing key or a wrong value type raises JSONException, keeping the cells filled
            // so far and leaving the rest as laid out.
            e.printStackTrace();
        }





    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs an arguments bundle; with none, getArguments returns null and this call throws.
        getArguments().getInt("page");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
        // root stays null if inflation throws, and is returned as is; a failure inside
        // populateScores after inflation still returns the partly styled view.
        ViewGroup root=null;
        try
        {
            root = (ViewGroup) inflater.inflate(R.layout.score_fragment_solo, container, false);
            populateScores(root);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


        return root;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
