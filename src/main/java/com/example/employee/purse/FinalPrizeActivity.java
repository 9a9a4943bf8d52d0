/*
 * Shows a winners board of thirty people split into three prize tiers, built from the list the
 * caller passes in the "people" intent extra. onCreate first looks up the views and sets up the
 * title bar. It then passes a fixed timestamp to MyTools.comPareTime. A positive result shows the
 * ly_no_time panel. Any other result shows ly_time and copies name, part and num from each list
 * entry into the tier rows through setView. The title bar's left button closes the screen and its
 * right button opens PrizeResultActivity.
 */
package com.example.employee.purse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.bean.PrizePeople;
import com.example.employee.layout.TitleLayout;
import com.example.employee.tools.MyTools;

import java.util.ArrayList;

/**
 * Implements OnClickListener itself so initTitle can hand this to the title bar for both buttons;
 * onClick tells the two apart by view id.
 */
public class FinalPrizeActivity extends Activity implements OnClickListener {
	TitleLayout self_title;
	/**
	 * Two alternative panels: onCreate sets exactly one VISIBLE and the other GONE, so the hidden
	 * panel also gives up its space.
	 */
	LinearLayout ly_no_time, ly_time;
	/**
	 * FinalSportActivity fills this from the first 30 rows of its list response, in server order,
	 * which matches the 30 slots setView fills.
	 */
	ArrayList<PrizePeople> pp_list;
	/**
	 * Each group view holds up to three slots that reuse the same child ids (name, part, num, plus
	 * _two and _three variants). That is why setView searches inside each group view instead of
	 * the whole activity. Prize one uses 2 groups, prize two uses 4 and prize three uses 5.
	 */
	View one_view_one, one_view_two, two_view_one, two_view_two,
			two_view_three, two_view_four, three_view_one, three_view_two,
			three_view_three, three_view_four, three_view_five;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_final_prize);
		// findView must run after setContentView so the ids resolve. It must also run before
		// initTitle and the visibility switch below, since both use the fields it sets.
		findView();
		initTitle();
		// Read before the branch, although only the else branch uses the list.
		pp_list = getIntent().getParcelableArrayListExtra("people");
		// The same timestamp string and the same sign test appear in FinalSportActivity.onCreate;
		// changing one without the other lets the two screens disagree about which state to show.
		String time = "2015-12-11 23:59:59";
		int a = MyTools.comPareTime(time);
		// Only the sign matters: greater than zero picks ly_no_time, while zero or below picks
		// ly_time, so a result of exactly 0 shows the winners.
		if (a > 0) {
			ly_no_time.setVisibility(View.VISIBLE);
			ly_time.setVisibility(View.GONE);
		} else {
			ly_time.setVisibility(View.VISIBLE);
			ly_no_time.setVisibility(View.GONE);
			// setView reads indices 0 through 29 in order. With fewer than 30 entries it fills the
			// slots it can and then throws IndexOutOfBoundsException, which is caught here; the
			// remaining slots keep whatever text the layout holds.
			try {
				setView(pp_list);
			} catch (IndexOutOfBoundsException e) {
				// fewer than 30 entries; the earlier slots are already filled
			}
		}
	}

	private void findView() {
		// Cast to the custom title bar type, so R.id.self_title in the layout must be a
		// TitleLayout or this throws ClassCastException.
		self_title = (TitleLayout) findViewById(R.id.self_title);

		// Plain View references are enough here because setView only calls findViewById on them
		// and never needs a subclass method.
		one_view_one = findViewById(R.id.one_prize);
		one_view_two = findViewById(R.id.one_prize_two);
		two_view_one = findViewById(R.id.two_prize);
		two_view_two = findViewById(R.id.two_prize_two);
		two_view_three = findViewById(R.id.two_prize_three);
		two_view_four = findViewById(R.id.two_prize_four);
		three_view_one = findViewById(R.id.three_prize);
		three_view_two = findViewById(R.id.three_prize_two);
		three_view_three = findViewById(R.id.three_prize_three);
		three_view_four = findViewById(R.id.three_prize_four);
		three_view_five = findViewById(R.id.three_prize_five);

		// Both panels are cast to LinearLayout, so the layout must declare them with that type.
		ly_no_time = (LinearLayout) findViewById(R.id.ly_no_time);
		ly_time = (LinearLayout) findViewById(R.id.ly_time);
	}

	private void initTitle() {
		// The title is a literal string, while the right button label comes from a string
		// resource.
		self_title.setTitleText("获奖名单");
		// Passing this routes taps on the right view to onClick; the leading 0 is forwarded to
		// TitleLayout as given.
		self_title.setRightView(0, R.string.dz_de, this);
		self_title.setLeftView(this);
	}

	@Override
	public void onClick(View v) {
		// Clicks are matched against the ids the title bar reports, so only the two views
		// registered in initTitle do anything; any other id falls through with no effect.
		int id = v.getId();
		if (id == self_title.getLeftId()) {
			// finish returns to the screen that started this one; in the code here that is
			// FinalSportActivity, through its text_prize link.
			finish();
		}
		if (id == self_title.getRightId()) {
			// Opens PrizeResultActivity with no extras, the same screen that FinalSportActivity's
			// tv_click and dz_prize open.
			startActivity(new Intent(this, PrizeResultActivity.class));
		}
	}

	/**
	 * Fills slots in list order, so list index equals rank. Indices 0–4 go to one_view_one (3) and
	 * one_view_two (2). Indices 5–14 go to two_view_one..three (3 each) and two_view_four (1).
	 * Indices 15–29 go to three_view_one..five (3 each). With fewer than 30 entries it throws
	 * IndexOutOfBoundsException at the first missing index, after filling the earlier slots.
	 * Changing a group size means shifting every later index.
	 */
	private void setView(ArrayList<PrizePeople> list) {
		((TextView) one_view_one.findViewById(R.id.name)).setText(list.get(0)
				.getName());
		((TextView) one_view_one.findViewById(R.id.part)).setText(list.get(0)
				.getPart());
		((TextView) one_view_one.findViewById(R.id.num)).setText(list.get(0)
				.getNum());

		((TextView) one_view_one.findViewById(R.id.name_two)).setText(list
				.get(1).getName());
		((TextView) one_view_one.findViewById(R.id.part_two)).setText(list
				.get(1).getPart());
		((TextView) one_view_one.findViewById(R.id.num_two)).setText(list.get(1)
				.getNum());

		((TextView) one_view_one.findViewById(R.id.name_three)).setText(list
				.get(2).getName());
		((TextView) one_view_one.findViewById(R.id.part_three)).setText(list
				.get(2).getPart());
		((TextView) one_view_one.findViewById(R.id.num_three)).setText(list
				.get(2).getNum());

		((TextView) one_view_two.findViewById(R.id.name)).setText(list.get(3)
				.getName());
		((TextView) one_view_two.findViewById(R.id.part)).setText(list.get(3)
				.getPart());
		((TextView) one_view_two.findViewById(R.id.num)).setText(list.get(3)
				.getNum());

		((TextView) one_view_two.findViewById(R.id.name_two)).setText(list
				.get(4).getName());
		((TextView) one_view_two.findViewById(R.id.part_two)).setText(list
				.get(4).getPart());
		((TextView) one_view_two.findViewById(R.id.num_two)).setText(list.get(4)
				.getNum());

		((LinearLayout) one_view_two.findViewById(R.id.ly_three))
				.setVisibility(View.INVISIBLE);

		((TextView) two_view_one.findViewById(R.id.name)).setText(list.get(5)
				.getName());
		((TextView) two_view_one.findViewById(R.id.part)).setText(list.get(5)
				.getPart());
		((TextView) two_view_one.findViewById(R.id.num)).setText(list.get(5)
				.getNum());

		((TextView) two_view_one.findViewById(R.id.name_two)).setText(list
				.get(6).getName());
		((TextView) two_view_one.findViewById(R.id.part_two)).setText(list
				.get(6).getPart());
		((TextView) two_view_one.findViewById(R.id.num_two)).setText(list.get(6)
				.getNum());

		((TextView) two_view_one.findViewById(R.id.name_three)).setText(list
				.get(7).getName());
		((TextView) two_view_one.findViewById(R.id.part_three)).setText(list
				.get(7).getPart());
		((TextView) two_view_one.findViewById(R.id.num_three)).setText(list
				.get(7).getNum());

		((TextView) two_view_two.findViewById(R.id.name)).setText(list.get(8)
				.getName());
		((TextView) two_view_two.findViewById(R.id.part)).setText(list.get(8)
				.getPart());
		((TextView) two_view_two.findViewById(R.id.num)).setText(list.get(8)
				.getNum());

		((TextView) two_view_two.findViewById(R.id.name_two)).setText(list
				.get(9).getName());
		((TextView) two_view_two.findViewById(R.id.part_two)).setText(list
				.get(9).getPart());
		((TextView) two_view_two.findViewById(R.id.num_two)).setText(list.get(9)
				.getNum());

		((TextView) two_view_two.findViewById(R.id.name_three)).setText(list
				.get(10).getName());
		((TextView) two_view_two.findViewById(R.id.part_three)).setText(list
				.get(10).getPart());
		((TextView) two_view_two.findViewById(R.id.num_three)).setText(list
				.get(10).getNum());

		((TextView) two_view_three.findViewById(R.id.name)).setText(list.get(11)
				.getName());
		((TextView) two_view_three.findViewById(R.id.part)).setText(list.get(11)
				.getPart());
		((TextView) two_view_three.findViewById(R.id.num)).setText(list.get(11)
				.getNum());

		((TextView) two_view_three.findViewById(R.id.name_two)).setText(list
				.get(12).getName());
		((TextView) two_view_three.findViewById(R.id.part_two)).setText(list
				.get(12).getPart());
		((TextView) two_view_three.findViewById(R.id.num_two)).setText(list
				.get(12).getNum());

		((TextView) two_view_three.findViewById(R.id.name_three)).setText(list
				.get(13).getName());
		((TextView) two_view_three.findViewById(R.id.part_three)).setText(list
				.get(13).getPart());
		((TextView) two_view_three.findViewById(R.id.num_three)).setText(list
				.get(13).getNum());

		((TextView) two_view_four.findViewById(R.id.name)).setText(list.get(14)
				.getName());
		((TextView) two_view_four.findViewById(R.id.part)).setText(list.get(14)
				.getPart());
		((TextView) two_view_four.findViewById(R.id.num)).setText(list.get(14)
				.getNum());

		((LinearLayout) two_view_four.findViewById(R.id.ly_two))
				.setVisibility(View.INVISIBLE);
		((LinearLayout) two_view_four.findViewById(R.id.ly_three))
				.setVisibility(View.INVISIBLE);

		((TextView) three_view_one.findViewById(R.id.name)).setText(list.get(15)
				.getName());
		((TextView) three_view_one.findViewById(R.id.part)).setText(list.get(15)
				.getPart());
		((TextView) three_view_one.findViewById(R.id.num)).setText(list.get(15)
				.getNum());

		((TextView) three_view_one.findViewById(R.id.name_two)).setText(list
				.get(16).getName());
		((TextView) three_view_one.findViewById(R.id.part_two)).setText(list
				.get(16).getPart());
		((TextView) three_view_one.findViewById(R.id.num_two))
				.setText(list.get(16).getNum());

		((TextView) three_view_one.findViewById(R.id.name_three)).setText(list
				.get(17).getName());
		((TextView) three_view_one.findViewById(R.id.part_three)).setText(list
				.get(17).getPart());
		((TextView) three_view_one.findViewById(R.id.num_three)).setText(list
				.get(17).getNum());

		((TextView) three_view_two.findViewById(R.id.name)).setText(list.get(18)
				.getName());
		((TextView) three_view_two.findViewById(R.id.part)).setText(list.get(18)
				.getPart());
		((TextView) three_view_two.findViewById(R.id.num)).setText(list.get(18)
				.getNum());

		((TextView) three_view_two.findViewById(R.id.name_two)).setText(list
				.get(19).getName());
		((TextView) three_view_two.findViewById(R.id.part_two)).setText(list
				.get(19).getPart());
		((TextView) three_view_two.findViewById(R.id.num_two)).setText(list
				.get(19).getNum());

		((TextView) three_view_two.findViewById(R.id.name_three)).setText(list
				.get(20).getName());
		((TextView) three_view_two.findViewById(R.id.part_three)).setText(list
				.get(20).getPart());
		((TextView) three_view_two.findViewById(R.id.num_three)).setText(list
				.get(20).getNum());

		((TextView) three_view_three.findViewById(R.id.name)).setText(list.get(
				21).getName());
		((TextView) three_view_three.findViewById(R.id.part)).setText(list.get(
				21).getPart());
		((TextView) three_view_three.findViewById(R.id.num)).setText(list.get(
				21).getNum());

		((TextView) three_view_three.findViewById(R.id.name_two)).setText(list
				.get(22).getName());
		((TextView) three_view_three.findViewById(R.id.part_two)).setText(list
				.get(22).getPart());
		((TextView) three_view_three.findViewById(R.id.num_two)).setText(list
				.get(22).getNum());

		((TextView) three_view_three.findViewById(R.id.name_three)).setText(list
				.get(23).getName());
		((TextView) three_view_three.findViewById(R.id.part_three)).setText(list
				.get(23).getPart());
		((TextView) three_view_three.findViewById(R.id.num_three)).setText(list
				.get(23).getNum());

		((TextView) three_view_four.findViewById(R.id.name)).setText(list.get(
				24).getName());
		((TextView) three_view_four.findViewById(R.id.part)).setText(list.get(
				24).getPart());
		((TextView) three_view_four.findViewById(R.id.num)).setText(list.get(24)
				.getNum());

		((TextView) three_view_four.findViewById(R.id.name_two)).setText(list
				.get(25).getName());
		((TextView) three_view_four.findViewById(R.id.part_two)).setText(list
				.get(25).getPart());
		((TextView) three_view_four.findViewById(R.id.num_two)).setText(list
				.get(25).getNum());

		((TextView) three_view_four.findViewById(R.id.name_three)).setText(list
				.get(26).getName());
		((TextView) three_view_four.findViewById(R.id.part_three)).setText(list
				.get(26).getPart());
		((TextView) three_view_four.findViewById(R.id.num_three)).setText(list
				.get(26).getNum());

		((TextView) three_view_five.findViewById(R.id.name)).setText(list.get(
				27).getName());
		((TextView) three_view_five.findViewById(R.id.part)).setText(list.get(
				27).getPart());
		((TextView) three_view_five.findViewById(R.id.num)).setText(list.get(27)
				.getNum());

		((TextView) three_view_five.findViewById(R.id.name_two)).setText(list
				.get(28).getName());
		((TextView) three_view_five.findViewById(R.id.part_two)).setText(list
				.get(28).getPart());
		((TextView) three_view_five.findViewById(R.id.num_two)).setText(list
				.get(28).getNum());

		((TextView) three_view_five.findViewById(R.id.name_three)).setText(list
				.get(29).getName());
		((TextView) three_view_five.findViewById(R.id.part_three)).setText(list
				.get(29).getPart());
		((TextView) three_view_five.findViewById(R.id.num_three)).setText(list
				.get(29).getNum());

	}

}
