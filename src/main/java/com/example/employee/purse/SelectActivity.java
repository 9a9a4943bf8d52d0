/*
 * Runs a single-choice picker screen. The "flag" extra from the launching intent decides which of
 * two option layouts stays visible, and the other is hidden. Lifting a finger from any of eleven
 * text views runs setText, which highlights that view, greys the others in its group and stores
 * the option's 1-based position in S_F. The title bar's right button hands S_F back to the caller
 * with result code 10 and closes the screen. The left button closes it without setting a result.
 * S_F stays 0 until an option is released on.
 */
package com.example.employee.purse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.layout.TitleLayout;

public class SelectActivity extends Activity implements OnClickListener {
    TitleLayout self_title;
    LinearLayout trade_ly, bill_ly;
    /**
     * The eleven option views form two groups that setText keeps apart: text_one to text_five, and
     * text_six to text_eleven. Picking in one group never resets the look of the other group.
     */
    TextView text_one, text_two, text_three, text_four, text_five, text_six, text_seven, text_eight, text_nine, text_ten, text_eleven;

    /**
     * flag is read once in findView, and a missing extra gives 0. S_F holds the picked option from
     * 1 to 11, or 0 if none has been picked, and it is what submit returns.
     */
    int flag, S_F = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select);
        // findView must run before initTitle, because it assigns self_title, which initTitle
        // dereferences.
        findView();
        initTitle();
    }

    private void findView() {
        // An intent without "flag" reads as 0, which takes the branch that hides trade_ly.
        flag = getIntent().getIntExtra("flag", 0);
        self_title = (TitleLayout) findViewById(R.id.self_title);
        trade_ly = (LinearLayout) findViewById(R.id.trade_ly);
        bill_ly = (LinearLayout) findViewById(R.id.bill_ly);

        text_one = (TextView) findViewById(R.id.text_one);
        text_two = (TextView) findViewById(R.id.text_two);
        text_three = (TextView) findViewById(R.id.text_three);
        text_four = (TextView) findViewById(R.id.text_four);
        text_five = (TextView) findViewById(R.id.text_five);
        text_six = (TextView) findViewById(R.id.text_six);
        text_seven = (TextView) findViewById(R.id.text_seven);
        text_eight = (TextView) findViewById(R.id.text_eight);
        text_nine = (TextView) findViewById(R.id.text_nine);
        text_ten = (TextView) findViewById(R.id.text_ten);
        text_eleven = (TextView) findViewById(R.id.text_eleven);

        // Options react to raw touch events rather than clicks, so touchListener alone decides
        // when a selection happens.
        text_one.setOnTouchListener(touchListener);
        text_two.setOnTouchListener(touchListener);
        text_three.setOnTouchListener(touchListener);
        text_four.setOnTouchListener(touchListener);
        text_five.setOnTouchListener(touchListener);
        text_six.setOnTouchListener(touchListener);
        text_seven.setOnTouchListener(touchListener);
        text_eight.setOnTouchListener(touchListener);
        text_nine.setOnTouchListener(touchListener);
        text_ten.setOnTouchListener(touchListener);
        text_eleven.setOnTouchListener(touchListener);
        // Only the exact value 0 keeps bill_ly and hides trade_ly. Any other value, negative ones
        // included, keeps trade_ly and hides bill_ly.
        if (flag == 0) {
            trade_ly.setVisibility(View.GONE);
        } else {
            bill_ly.setVisibility(View.GONE);
        }

    }

    /**
     * Shared by all eleven option views, with the touched view's id passed to setText. Returning
     * true for every action consumes ACTION_DOWN, so the platform keeps sending the rest of the
     * gesture here and the views' own touch handling never runs. The selection changes only on
     * ACTION_UP.
     */
    private OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                setText(v.getId());
                break;
            }
            return true;
        }
    };

    /**
     * Both title buttons are wired to this activity's onClick, which tells them apart by comparing
     * ids with getLeftId and getRightId.
     */
    private void initTitle() {
        self_title.setTitleText(R.string.loan_right_title);
        self_title.setRightView(View.GONE);
        self_title.setRightView(0, R.string.submit, this);
        self_title.setLeftView(this);
    }

    /**
     * The two checks are independent ifs, and each one ends the activity when its id matches. A
     * view matching neither id changes nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == self_title.getLeftId()) {
            this.finish();
        }
        if (id == self_title.getRightId()) {
            // The caller reads the choice under the key "S_F". For example, touching text_three
            // and then submit delivers S_F = 3, while submitting straight away delivers 0.
            Intent intent = new Intent();
            intent.putExtra("S_F", S_F);
            // The result code is the literal 10, not RESULT_OK, so the receiving onActivityResult
            // has to test for 10 to pick up the choice.
            setResult(10, intent);
            this.finish();
        }
    }

    /**
     * Takes the id of the released view and applies the single-choice look. The picked view gets
     * red text (225, 62, 63) and the apply_dialog_aggree_layout background, and every other view
     * of its own group gets grey text (161, 161, 161) and apply_dialog_layout. It also records the
     * option's position in S_F. Ids that are not among the eleven options fall to default, which
     * leaves both the views and S_F unchanged.
     */
    private void setText(int cur) {
        switch (cur) {
        // First group, options 1 to 5. Each case here resets only text_one to text_five besides
        // the picked one.
        case R.id.text_one:
            text_one.setTextColor(Color.rgb(225, 62, 63));
            text_one.setBackgroundResource(R.drawable.apply_dialog_aggree_layout);

            text_two.setTextColor(Color.rgb(161, 161, 161));
            text_two.setBackgroundResource(R.drawable.apply_dialog_layout);

            text_three.setTextColor(Color.rgb(161, 161, 161));
            text_three.setBackgroundResource(R.drawable.apply_dialog_layout);

            text_four.setTextColor(Color.rgb(161, 161, 161));
            text_four.setBackgroundResource(R.drawable.apply_dialog_layout);

            text_five.setTextColor(Color.rgb(161, 161, 161));
            text_five.setBackgroundResource(R.drawable.apply_dialog_layout);

            // This overwrites any earlier pick, from either group, so S_F only ever reflects the
            // last option released.
            S_F = 1;

            break;
        case R.id.text_two:
            text_two.setTextColor(Color.rgb(225, 62, 63));
            text_two.setBackgroundResource(R.drawable.apply_dialog_aggree_layout);

            text_one.setTextColor(Color.rgb(161, 161, 161));
            text_one.setBackgroundResource(R.drawable.apply_dialog_layout);

            text_three.setTextColor(Color.rgb(161, 161, 161));
            text_three.setBackgroundResource(R.drawable.apply_dialog_layout);

            text_four.setTextColor(Color.rgb(161, 161, 161));
            text_four.setBackgroundResource(R.drawable.apply_dialog_layout);

            text_five.setTextColor(Color.rgb(161, 161, 161));
            text_five.setBackgroundResource(R.drawable.apply_dialog_layout);

            S_F = 2;

            break;
        case R.id.text_three:
            text_three.setTextColor(Color.rgb(225, 62, 63));
            text_three.setBackgroundResource(R.drawable.apply_dialog_aggree_layout);

            text_two.setTextColor(Color.rgb(161, 161, 161));
            text_two.setBackgroundResource(R.drawable.apply_dialog_layout);

            text_one.setTextColor(Color.rgb(161, 161, 161));
            text_one.setBackgroundResource(R.drawable.apply_dialog_layout);

            text_four.setTextColor(Color.rgb(161, 161, 161));
            text_four.setBackgroundResource(R.drawable.apply_dialog_layout);

            text_five.setTextColor(Color.rgb(161, 161, 161));
            text_five.setBackgroundResource(R.drawable.apply_dialog_layout);

            S_F = 3;

            break;
        case R.id.text_four:
            text_four.setTextColor(Color.rgb(225, 62, 63));
            text_four.setBackgroundResource(R.drawable.apply_dialog_aggree_layout);

            text_two.setTextColor(Color.rgb(161, 161, 161));
            text_two.setBackgroundResource(R.drawable.apply_dialog_layout);

            text_three.setTextColor(Color.rgb(161, 161, 161));
            text_three.setBackgroundResource(R.drawable.apply_dialog_layout);

            text_one.setTextColor(Color.rgb(161, 161, 161));
            text_one.setBackgroundResource(R.drawable.apply_dialog_layout);

            text_five.setTextColor(Color.rgb(161, 161, 161));
            text_five.setBackgroundResource(R.drawable.apply_dialog_layout);

            S_F = 4;

            break;
        case R.id.text_five:
            text_five.setTextColor(Color.rgb(225, 62, 63));
            text_five.setBackgroundResource(R.drawable.apply_dialog_aggree_layout);

            text_two.setTextColor(Color.rgb(161, 161, 161));
            text_two.setBackgroundResource(R.drawable.apply_dialog_layout);

            text_three.setTextColor(Color.rgb(161, 161, 161));
            text_three.setBackgroundResource(R.drawable.apply_dialog_layout);

            text_four.setTextColor(Color.rgb(161, 161, 161));
            text_four.setBackgroundResource(R.drawable.apply_dialog_layout);

            text_one.setTextColor(Color.rgb(161, 161, 161));
            text_one.setBackgroundResource(R.drawable.apply_dialog_layout);

            S_F = 5;

            break;
        // Second group, options 6 to 11. These cases reset only text_six to text_eleven, so a
        // highlight left on text_one to text_five stays as it is.
        case R.id.text_six:
            text_six.setTextColor(Color.rgb(225, 62, 63));
            text_six.setBackgroundResource(R.drawable.apply_dialog_aggree_layout);

            text_seven.setTextColor(Color.rgb(161, 161, 161));
            text_seven.setBackgroundResource(R.drawable.apply_dialog_layout);

            text_eight.setTextColor(Color.rgb(161, 161, 161));
            text_eight.setBackgroundResource(R.drawable.apply_dialog_layout);

            text_nine.setTextColor(Color.rgb(161, 161, 161));
            text_nine.setBackgroundResource(R.drawable.apply_dialog_layout);

            text_ten.setTextColor(Color.rgb(161, 161, 161));
            text_ten.setBackgroundResource(R.drawable.apply_dialog_layout);

            text_eleven.setTextColor(Color.rgb(161, 161, 161));
            text_eleven.setBackgroundResource(R.drawable.apply_dialog_layout);

            // The values continue the count from the first group instead of restarting. For
            // example, text_eight gives 8, not 3, so the caller can tell the groups apart from S_F
            // alone.
            S_F = 6;

            break;
        case R.id.text_seven:
            text_seven.setTextColor(Color.rgb(225, 62, 63));
            text_seven.setBackgroundResource(R.drawable.apply_dialog_aggree_layout);

            text_six.setTextColor(Color.rgb(161, 161, 161));
            text_six.setBackgroundResource(R.drawable.apply_dialog_layout);

            text_eight.setTextColor(Color.rgb(161, 161, 161));
            text_eight.setBackgroundResource(R.drawable.apply_dialog_layout);

            text_nine.setTextColor(Color.rgb(161, 161, 161));
            text_nine.setBackgroundResource(R.drawable.apply_dialog_layout);

            text_ten.setTextColor(Color.rgb(161, 161, 161));
            text_ten.setBackgroundResource(R.drawable.apply_dialog_layout);

            text_eleven.setTextColor(Color.rgb(161, 161, 161));
            text_eleven.setBackgroundResource(R.drawable.apply_dialog_layout);

            S_F = 7;

            break;
        case R.id.text_eight:
            text_eight.setTextColor(Color.rgb(225, 62, 63));
            text_eight.setBackgroundResource(R.drawable.apply_dialog_aggree_layout);

            text_seven.setTextColor(Color.rgb(161, 161, 161));
            text_seven.setBackgroundResource(R.drawable.apply_dialog_layout);

            text_six.setTextColor(Color.rgb(161, 161, 161));
            text_six.setBackgroundResource(R.drawable.apply_dialog_layout);

            text_nine.setTextColor(Color.rgb(161, 161, 161));
            text_nine.setBackgroundResource(R.drawable.apply_dialog_layout);

            text_ten.setTextColor(Color.rgb(161, 161, 161));
            text_ten.setBackgroundResource(R.drawable.apply_dialog_layout);

            text_eleven.setTextColor(Color.rgb(161, 161, 161));
            text_eleven.setBackgroundResource(R.drawable.apply_dialog_layout);

            S_F = 8;

            break;
        case R.id.text_nine:
            text_nine.setTextColor(Color.rgb(225, 62, 63));
            text_nine.setBackgroundResource(R.drawable.apply_dialog_aggree_layout);

            text_seven.setTextColor(Color.rgb(161, 161, 161));
            text_seven.setBackgroundResource(R.drawable.apply_dialog_layout);

            text_eight.setTextColor(Color.rgb(161, 161, 161));
            text_eight.setBackgroundResource(R.drawable.apply_dialog_layout);

            text_six.setTextColor(Color.rgb(161, 161, 161));
            text_six.setBackgroundResource(R.drawable.apply_dialog_layout);

            text_ten.setTextColor(Color.rgb(161, 161, 161));
            text_ten.setBackgroundResource(R.drawable.apply_dialog_layout);

            text_eleven.setTextColor(Color.rgb(161, 161, 161));
            text_eleven.setBackgroundResource(R.drawable.apply_dialog_layout);

            S_F = 9;

            break;
        case R.id.text_ten:
            text_ten.setTextColor(Color.rgb(225, 62, 63));
            text_ten.setBackgroundResource(R.drawable.apply_dialog_aggree_layout);

            text_seven.setTextColor(Color.rgb(161, 161, 161));
            text_seven.setBackgroundResource(R.drawable.apply_dialog_layout);

            text_eight.setTextColor(Color.rgb(161, 161, 161));
            text_eight.setBackgroundResource(R.drawable.apply_dialog_layout);

            text_nine.setTextColor(Color.rgb(161, 161, 161));
            text_nine.setBackgroundResource(R.drawable.apply_dialog_layout);

            text_six.setTextColor(Color.rgb(161, 161, 161));
            text_six.setBackgroundResource(R.drawable.apply_dialog_layout);

            text_eleven.setTextColor(Color.rgb(161, 161, 161));
            text_eleven.setBackgroundResource(R.drawable.apply_dialog_layout);

            S_F = 10;

            break;
        case R.id.text_eleven:
            text_eleven.setTextColor(Color.rgb(225, 62, 63));
            text_eleven.setBackgroundResource(R.drawable.apply_dialog_aggree_layout);

            text_seven.setTextColor(Color.rgb(161, 161, 161));
            text_seven.setBackgroundResource(R.drawable.apply_dialog_layout);

            text_eight.setTextColor(Color.rgb(161, 161, 161));
            text_eight.setBackgroundResource(R.drawable.apply_dialog_layout);

            text_nine.setTextColor(Color.rgb(161, 161, 161));
            text_nine.setBackgroundResource(R.drawable.apply_dialog_layout);

            text_ten.setTextColor(Color.rgb(161, 161, 161));
            text_ten.setBackgroundResource(R.drawable.apply_dialog_layout);

            text_six.setTextColor(Color.rgb(161, 161, 161));
            text_six.setBackgroundResource(R.drawable.apply_dialog_layout);

            S_F = 11;

            break;
        // Reached only for views other than the eleven options. In practice that does not happen,
        // because touchListener is attached only to them.
        default:
            break;
        }
    }
}
