/*
 * Payment screen that lists a patient's payable items and sends the checked ones on for payment.
 * loadData calls queryPatients, and onSuccess uses that reply to build the card labels, select the
 * first patient's first card and call queryPayItems. The paged item replies are added to recipes
 * through appendRecipes. Tapping the patient row opens a card dialog; PayCardSelectListener
 * handles the pick, resets page and recipes, and queries again. The select-all box, the adapter's
 * check states, selectedSum and totalText are kept in step, and the pay button passes the checked
 * recipeIds to TradeverifyActivity as a JSON array.
 */
package com.draneza.registrationthree.pay;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.alibaba.fastjson.JSONArray;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.pay.activity.DingdandetailsActivity;
import com.draneza.registrationthree.pay.activity.TradeverifyActivity;
import com.draneza.registrationthree.pay.adapter.RecipeAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Set to this activity when the instance is constructed; initViews uses it to inflate the
     * header view.
     */
    private Context context = this;
    private View headView;
    private Button backButton;
    private TextView titleText;
    private LinearLayout patientLayout;
    /**
     * patientText and totalText are package-private so that PayCardSelectListener and
     * PayTotalHandler can write to them directly.
     */
    TextView patientText;
    TextView totalText;
    private ListView listView;
    private CheckBox selectAllBox;
    private Button payButton;

    private LinearLayout errorLayout;
    private TextView errorText;
    private TextView tipText;

    private LinearLayout failLayout;
    private RelativeLayout contentLayout;

    private View footerView;

    /**
     * Footer children, package-private so that PayLoadMoreListener can swap the more text for the
     * loading layout.
     */
    TextView moreText;
    LinearLayout loadLayout;

    /**
     * Patient maps from the patient reply. Each one holds a name and a cardList of card maps with
     * displayNo, mediNo and mediType.
     */
    private List<Map<String, Object>> patients;
    RecipeAdapter adapter;
    /**
     * Payable items gathered across pages. The list is created empty in loadData and cleared when
     * another card is chosen. Its indices match the adapter's check-state keys and the list rows.
     */
    List<Map<String, Object>> recipes;
    private ActionBar actionBar;
    Intent intent = null;
    private String selectedMediType;

    /**
     * Total number of cards across all patients; it sets the length of cardLabels and cardTitles.
     */
    private int cardCount;
    /**
     * Dialog entries: the name followed by the last four characters of displayNo in parentheses,
     * for example the name plus "(5678)".
     */
    private String[] cardTitles;
    /**
     * Same order as cardTitles, but holding the name plus the full displayNo;
     * PayCardSelectListener and matchPatient test these strings.
     */
    String[] cardLabels;
    /**
     * Current selection. It is set from the first card after the patient reply and changed by
     * matchPatient; selectedMediType and selectedMediNo are sent as cardType and cardNum.
     */
    String selectedName;
    String selectedDisplayNo;
    private String selectedMediNo;

    /**
     * Page to request next. It is incremented on every successful items reply and reset to 1 when
     * the card changes.
     */
    int page = 1;
    /**
     * Sent as perPage with each items request.
     */
    private int pageSize = 10;
    /**
     * Set when a page is appended while select-all is checked, so that the programmatic uncheck in
     * appendRecipes does not clear every item's check state.
     */
    private boolean skipNextCheck = false;

    /**
     * Sum of recipeAmount over the checked items, not rounded.
     */
    public Double selectedSum;
    /**
     * Rounded total that was last written to totalText.
     */
    Double totalAmount;
    /**
     * Messages with what 1 recompute the total label from the adapter's total.
     */
    public Handler handler = new PayTotalHandler(this);

    /**
     * Finds the patient and card named in a label by substring tests. Every patient whose name
     * occurs in tip becomes selectedName, and each of that patient's cards whose displayNo occurs
     * in tip sets the three card fields. Later matches overwrite earlier ones, so with the names
     * "Li" and "Li Ming" a "Li Ming" label matches both and the later patient in list order wins.
     */
    void matchPatient(String tip) {
        for (int i = 0; i < this.patients.size(); i++) {
            String name = this.patients.get(i).get("name")
                    + "";
            if (tip.contains(name)) {
                this.selectedName = name;
                List<Map<String, Object>> cards = (List<Map<String, Object>>) this.patients
                        .get(i).get("cardList");
                for (int j = 0; j < cards.size(); j++) {
                    String no = (String) cards.get(j).get("displayNo");
                    if (tip.contains(no)) {
                        this.selectedMediNo = (String) cards.get(j)
                                .get("mediNo");
                        this.selectedMediType = (String) cards.get(j).get(
                                "mediType");
                        this.selectedDisplayNo = (String) cards.get(j).get(
                                "displayNo");
                    }
                }
            }
        }
    }

    private void appendRecipes(List<Map<String, Object>> items) {
        // If items already exist, the new page is appended to the list the adapter shows.
        // Otherwise the page itself becomes recipes and a new adapter is attached.
        if (recipes.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                recipes.add(items.get(i));
            }
            // Unchecking select-all fires onCheckedChanged. Because skipNextCheck holds the old
            // checked value, that callback only clears the flag and keeps the existing item
            // choices. If the box was already unchecked, no callback fires and the flag stays
            // false.
            skipNextCheck = selectAllBox.isChecked();
            adapter.notifyDataSetChanged();
            selectAllBox.setChecked(false);
        } else {
            recipes = items;
            adapter = new RecipeAdapter(this, recipes);
            listView.setAdapter(adapter);

        }

        HashMap<Integer, Boolean> checkStates = adapter.getCheckedStates();
        selectedSum = 0.0;
        // Keys 0 to size-1 of the check-state map are read as recipe positions. Each checked item
        // adds its recipeAmount string, parsed as a double.
        for (int i = 0; i < checkStates.size(); i++) {
            if (checkStates.get(i)) {
                selectedSum = selectedSum
                        + Double.valueOf((String) recipes.get(i).get(
                        "recipeAmount"));
            }
        }
        // Rounded half-up to two places for display only; for example 0.1 + 0.2 sums to
        // 0.30000000000000004 and is shown as 0.3, while selectedSum stays unrounded.
        totalAmount = new BigDecimal(selectedSum).setScale(2,
                BigDecimal.ROUND_HALF_UP).doubleValue();
        totalText.setText(String.valueOf("合计：" + totalAmount + "元"));
    }

    // 获取就诊人信息
    private void queryPatients() {
        // Every hospitalInfo value is concatenated with "", so a missing key is sent as the text
        // "null". The reply is handled in onSuccess under /querySpecialPatients_fh.do.
        List<NameValuePair> postParameters = new ArrayList<NameValuePair>();

        postParameters.add(new BasicNameValuePair("txnId", "1GH1009"));
        postParameters.add(new BasicNameValuePair("userId", appServices
                .getAccountNo()));
        postParameters.add(new BasicNameValuePair("accessToken", appServices
                .getHospitalId()));
        postParameters
                .add(new BasicNameValuePair("hospitalId", appServices.hospitalInfo.get("hospitalId")
                        + ""));
        postParameters.add(new BasicNameValuePair("hospitalName",
                appServices.hospitalInfo.get("hospitalName") + ""));
        postParameters.add(new BasicNameValuePair("csp", appServices.hospitalInfo
                .get("csp") + ""));
        postParameters.add(new BasicNameValuePair("agentCode", appServices.hospitalInfo
                .get("agentCode") + ""));
        postParameters.add(new BasicNameValuePair("txnCode", appServices.hospitalInfo
                .get("txnCode") + ""));
        postParameters.add(new BasicNameValuePair("bgFlag",
                "1.1.0"));

        sendRequestWithCallback(postParameters, this, this,
                "/querySpecialPatients_fh.do", 1);
    }

    // 就诊人缴费项目查询
    final void queryPayItems() {
        // Requests one page of payable items for the selected card. selectedMediType and
        // selectedMediNo must already be set, either by the patient reply or by matchPatient.
        // currPage sends the current page, which the reply then increments. Unlike queryPatients,
        // it sends clientKey and omits hospitalName and bgFlag.
        List<NameValuePair> postParameters = new ArrayList<NameValuePair>();

        postParameters.add(new BasicNameValuePair("txnId", "1GH2001"));
        postParameters.add(new BasicNameValuePair("userId", appServices
                .getAccountNo()));
        postParameters.add(new BasicNameValuePair("accessToken", appServices
                .getHospitalId()));
        postParameters.add(new BasicNameValuePair("clientKey",
                "204"));
        postParameters
                .add(new BasicNameValuePair("hospitalId", appServices.hospitalInfo.get("hospitalId")
                        + ""));
        postParameters.add(new BasicNameValuePair("cardType", selectedMediType));
        postParameters.add(new BasicNameValuePair("cardNum", selectedMediNo));
        postParameters.add(new BasicNameValuePair("currPage", page + ""));
        postParameters.add(new BasicNameValuePair("perPage", pageSize + ""));
        postParameters.add(new BasicNameValuePair("csp", appServices.hospitalInfo
                .get("csp") + ""));
        postParameters.add(new BasicNameValuePair("agentCode", appServices.hospitalInfo
                .get("agentCode") + ""));
        postParameters.add(new BasicNameValuePair("txnCode", appServices.hospitalInfo
                .get("txnCode") + ""));

        sendRequestWithCallback(postParameters, this, this,
                "/queryPayItems_fh.do", 1);
    }

    private void showPatientDialog() {
        // The chosen index is later looked up in cardLabels, which is built in the same order as
        // cardTitles.
        new AlertDialog.Builder(this).setItems(this.cardTitles,
                                               new PayCardSelectListener(this)).create()
                                     .show();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Integer statusCode, String requestURI, String responseBody) {
        super.onSuccess(statusCode, requestURI, responseBody);
        // Status codes -2 and -1 hide the content and show the retry layout; -3 is ignored.
        if (-2 == statusCode) {
            this.failLayout.setVisibility(View.VISIBLE);
            this.contentLayout.setVisibility(View.GONE);
        } else if (-1 == statusCode) {
            this.failLayout.setVisibility(View.VISIBLE);
            this.contentLayout.setVisibility(View.GONE);
        } else if (-3 == statusCode) {
        } else {
            // Only status 0 with a non-empty body is parsed; any other status does nothing
            // further.
            if (statusCode == 0 && !TextUtils.isEmpty(responseBody)) {
                try {
                    Map<String, Object> json = JsonParser.parse(responseBody);
                    Map head = (Map) json.get("head");
                    final String stat = (String) head.get("stat");
                    String result = (String) head.get("result");
                    // For the patient reply, any stat other than "00" replaces the whole content
                    // area with the retry layout and stops here.
                    if ("/querySpecialPatients_fh.do".equals(requestURI)) {
                        if (!"00".equals(stat)) {
                            this.contentLayout.setVisibility(View.GONE);
                            this.failLayout.setVisibility(View.VISIBLE);

                            return;
                        }

                        this.contentLayout.setVisibility(View.VISIBLE);
                        this.failLayout.setVisibility(View.GONE);
                    }

                    // Stats "99", "50" and "98" replace the list with the error layout, which
                    // shows the server's result text; any other stat is treated as data.
                    if ("99".equals(stat)) {
                        this.listView.setVisibility(View.GONE);
                        this.errorLayout.setVisibility(View.VISIBLE);
                        this.errorText.setText(result + "，请稍后重试");
                    } else if ("50".equals(stat)) {
                        this.listView.setVisibility(View.GONE);
                        this.errorLayout.setVisibility(View.VISIBLE);
                        this.errorText.setText(result + "，请稍后重试");
                    } else if ("98".equals(stat)) {
                        this.listView.setVisibility(View.GONE);
                        this.errorLayout.setVisibility(View.VISIBLE);
                        this.errorText.setText(result + "，请稍后重试");
                    } else {
                        this.listView.setVisibility(View.VISIBLE);
                        this.errorLayout.setVisibility(View.GONE);
                        final Map body = (Map) json.get("body");

                        if ("/querySpecialPatients_fh.do".equals(requestURI)) {
                            JSONArray patientsList = (JSONArray) body
                                    .get("patientsList");
                            // With no patients only a toast is shown, and patients and cardCount
                            // keep their earlier values.
                            if (patientsList == null || patientsList.isEmpty()) {
                                Toast.makeText(this, "没有就诊人", Toast.LENGTH_SHORT)
                                        .show();
                            } else {
                                this.patients = (List<Map<String, Object>>) body
                                        .get("patientsList");
                                this.cardCount = 0;
                                for (int i = 0; i < this.patients.size(); i++) {
                                    List<Map<String, Object>> cards = (List<Map<String, Object>>) this.patients
                                            .get(i).get("cardList");
                                    this.cardCount += cards.size();
                                }
                            }
                            // 生成弹出窗口
                            this.cardLabels = new String[this.cardCount];
                            // cardIndex walks each patient's cards in order, so patient A with two
                            // cards fills indices 0 and 1 and patient B's first card fills index
                            // 2.
                            this.cardTitles = new String[this.cardCount];
                            int cardIndex = 0;

                            for (int i = 0; i < this.patients.size(); i++) {

                                String name = this.patients.get(i).get("name")
                                        + "";
                                List<Map<String, Object>> cards = (List<Map<String, Object>>) this.patients
                                        .get(i).get("cardList");
                                for (int j = 0; j < cards.size(); j++) {
                                    String no = (String) cards.get(j).get(
                                            "displayNo");
                                    this.cardLabels[cardIndex] = name + no;
                                    // The title shows only the last four characters; for example
                                    // the displayNo "12345678" gives "(5678)".
                                    this.cardTitles[cardIndex] = name + "("
                                            + no.substring(no.length() - 4)
                                            + ")";
                                    cardIndex++;
                                }
                            }
                            // The first patient's first card becomes the default selection, and
                            // queryPayItems is then called for it.
                            this.selectedName = (String) this.patients.get(0)
                                    .get("name");
                            List<Map<String, Object>> cardList = (List<Map<String, Object>>) this.patients
                                    .get(0).get("cardList");
                            Map<String, Object> card = cardList.get(0);
                            this.selectedMediNo = (String) card.get("mediNo");
                            this.selectedMediType = (String) card
                                    .get("mediType");
                            this.selectedDisplayNo = (String) card
                                    .get("displayNo");
                            this.patientText
                                    .setText(this.selectedName
                                            + "("
                                            + this.selectedDisplayNo
                                            .substring(this.selectedDisplayNo
                                                    .length() - 4)
                                            + ")");

                            queryPayItems();
                        } else if ("/queryPayItems_fh.do".equals(requestURI)) {

                            // page advances on every successful items reply, so the next load-more
                            // request asks for the following page.
                            this.page++;
                            List<Map<String, Object>> items = (List<Map<String, Object>>) body
                                    .get("deptList");
                            // The empty-state check applies only while nothing is loaded yet; if
                            // there are no items, the error layout shows the server's result text.
                            if (recipes.size() == 0) {
                                if (items != null && items.size() > 0) {
                                    this.listView.setVisibility(View.VISIBLE);
                                    this.tipText.setVisibility(View.VISIBLE);
                                } else {
                                    this.errorLayout.setVisibility(View.VISIBLE);
                                    this.errorText.setText(result);
                                }
                            }
                            if (items != null && items.size() > 0) {
                                appendRecipes(items);
                            }
                            // A hasNextPage value of "0" shows the footer with its more text and
                            // hides the loading layout; any other value hides the footer.
                            if (body.get("hasNextPage").equals("0")) {
                                this.footerView.setVisibility(View.VISIBLE);
                                this.moreText.setVisibility(View.VISIBLE);
                                this.loadLayout.setVisibility(View.GONE);
                            } else {
                                this.footerView.setVisibility(View.GONE);
                                this.moreText.setVisibility(View.GONE);
                            }

                        }
                    }
                } catch (Exception e) {

                    // Parse and cast failures are only printed, and the screen keeps its previous
                    // state.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void initViews() {
        // The header is inflated on its own and attached to the action bar in loadData, so its
        // button and title are looked up on headView, not on the activity.
        this.headView = View.inflate(this.context, R.layout.view_head_default,
                null);
        this.backButton = (Button) this.headView.findViewById(R.id.btn_left);
        this.titleText = (TextView) this.headView.findViewById(R.id.tv_title);
        this.patientLayout = (LinearLayout) this
                .findViewById(R.id.lay_pay_jiuzhenren);
        this.patientText = (TextView) this.findViewById(R.id.tv_spnCardNo);
        this.totalText = (TextView) this.findViewById(R.id.tv_zhonge);
        this.listView = (ListView) this.findViewById(R.id.lv_pay_indent);
        this.selectAllBox = (CheckBox) this.findViewById(R.id.box_quanxuan);
        this.payButton = (Button) this.findViewById(R.id.btn_jiaofei);
        this.errorLayout = (LinearLayout) this.findViewById(R.id.lay_shibai);
        this.errorText = (TextView) this.findViewById(R.id.tv_shibaixs);
        this.tipText = (TextView) this.findViewById(R.id.tishi);
        this.failLayout = (LinearLayout) this.findViewById(R.id.lay_shibai_xs);
        this.contentLayout = (RelativeLayout) this
                .findViewById(R.id.lay_pay_xiangmu);
        this.footerView = LayoutInflater.from(this).inflate(
                R.layout.item3_paging_add, null);
        this.moreText = (TextView) this.footerView.findViewById(R.id.more_id);
        this.loadLayout = (LinearLayout) this.footerView
                .findViewById(R.id.load_id);
        // The footer is added here, before appendRecipes sets an adapter, and stays hidden until
        // an items reply reports its paging state.
        this.listView.addFooterView(this.footerView);
        this.footerView.setVisibility(View.GONE);
    }

    @Override
    public void loadData() {
        // Installs the custom header in the action bar and sets the title before any request is
        // made.
        this.actionBar = getSupportActionBar();
        this.actionBar.setCustomView(this.headView, new
                ActionBar.LayoutParams(-1, -1, Gravity.CENTER));
        this.actionBar.setDisplayOptions(16);
        this.titleText.setText("缴费");
        // recipes must exist before queryPatients, because the reply handling and appendRecipes
        // read recipes.size().
        this.recipes = new ArrayList();
        queryPatients();
    }

    @Override
    public void bindListeners() {
        // patientLayout, failLayout, errorLayout and payButton share onClick, which branches on
        // the view id.
        this.patientLayout.setOnClickListener(this);
        this.selectAllBox.setOnCheckedChangeListener(this);
        this.payButton.setOnClickListener(this);
        this.listView.setOnItemClickListener(this);
        this.failLayout.setOnClickListener(this);
        this.errorLayout.setOnClickListener(this);
        this.backButton.setOnClickListener(new PayFinishListener(this));
        this.moreText.setOnClickListener(new PayLoadMoreListener(this));
    }

    public void updateTotal() {
        // Uses the adapter's own total rather than selectedSum, rounded half-up to two places.
        BigDecimal b = new BigDecimal(adapter.getTotalAmount());
        totalAmount = b.setScale(2,
                BigDecimal.ROUND_HALF_UP).doubleValue();
        totalText.setText(String.valueOf("合计：" + totalAmount + "元"));
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Checking the box marks every recipe and sums all the amounts; for example "10.5" and
        // "2.25" give the label text with 12.75. Here the value is shown without rounding or the
        // unit suffix.
        if (isChecked) {
            if (recipes != null && recipes.size() > 0) {
                HashMap<Integer, Boolean> checkStates = new HashMap<Integer, Boolean>();
                selectedSum = 0.0;
                for (int i = 0; i < recipes.size(); i++) {
                    checkStates.put(i, true);
                    selectedSum = selectedSum
                            + Double.valueOf((String) recipes.get(i).get(
                            "recipeAmount"));
                }
                this.totalText.setText("合计：" + selectedSum);
                adapter.setCheckedStates(checkStates);
                adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(this, "无缴费项目", Toast.LENGTH_SHORT).show();
            }
        } else {
            // An uncheck caused by appendRecipes only clears skipNextCheck and leaves the item
            // states alone; an uncheck by the user clears every item and resets the sum to 0.
            if (skipNextCheck) {
                skipNextCheck = false;
            } else {
                if (recipes != null && recipes.size() > 0) {
                    HashMap<Integer, Boolean> checkStates = new HashMap<Integer, Boolean>();
                    for (int i = 0; i < recipes.size(); i++) {
                        checkStates.put(i, false);
                    }
                    adapter.setCheckedStates(checkStates);
                    selectedSum = 0.0;
                    this.totalText.setText("合计：" + selectedSum);
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(this, "无缴费项目", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_pay_jiuzhenren:
                this.showPatientDialog();
                break;
            case R.id.lay_shibai_xs:
                // Retrying from the patient-level failure starts again with queryPatients, while
                // the list-level error retries only queryPayItems with the current page.
                this.failLayout.setVisibility(View.GONE);
                this.queryPatients();
                break;
            case R.id.lay_shibai:
                this.errorLayout.setVisibility(View.GONE);
                this.queryPayItems();
                break;
            case R.id.btn_jiaofei:
                // Builds one {recipeId} object for each checked item, in list order; for example,
                // with items 0 and 2 checked the array holds two entries. Its string is passed on
                // as the recipeList extra.
                org.json.JSONArray recipeArray = new org.json.JSONArray();
                for (int i = 0; i < recipes.size(); i++) {
                    JSONObject recipeObject = new JSONObject();
                    if (adapter.getCheckedStates().get(i)) {
                        try {
                            recipeObject.put("recipeId",
                                    recipes.get(i).get("recipeId"));
                            recipeArray.put(recipeObject);
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }
                    }
                }

                intent = new Intent(this, TradeverifyActivity.class);
                intent.putExtra("recipeList", recipeArray.toString());
                startActivity(intent);
                break;
            default:
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before loadData, which uses headView and titleText, and bindListeners
        // needs the views that initViews has found.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity3_pay);
        initViews();
        loadData();
        bindListeners();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The tapped item map is shared through appServices.recipeInfo for
        // DingdandetailsActivity.
        if (position >= recipes.size()) {
            // Positions at or past recipes.size() belong to the footer row, so taps there are
            // ignored.
            return;
        }
        appServices.recipeInfo = recipes.get(position);
        startActivity(new Intent(this, DingdandetailsActivity.class));
    }

}
