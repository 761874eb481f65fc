/*
 * Screen that lists the stored claims for one policy. onCreate takes the policy id from the
 * intent, cuts it at the first dash, loads that policy's claims from ClaimStore, builds the views
 * and then attaches ShowClaimAdapter. The header shows a claim count read from preferences. The
 * share icon opens a system chooser for a plain-text message chosen by provider code.
 */
package com.melrelix.insurance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrelix.insurance.R;
import com.melrelix.insurance.claim.ClaimStore;
import com.melrelix.insurance.util.PrefManager;
import com.melrelix.insurance.util.PrefStore;
import com.melrelix.insurance.util.SdkInitializer;
import com.melrelix.insurance.util.SettingKey;
import com.melrelix.insurance.util.StatUtil;

import java.util.ArrayList;

public class ShowClaimActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Loaded in onCreate before initViews runs, because initViews reads its size. It is
	 * package-private, unlike the view fields.
	 */
	ArrayList claims;
	
	private ListView claimList;
	private TextView emptyView;
	private TextView claimCountView;
	private TextView labelView;
	private ShowClaimAdapter adapter;
	LayoutInflater inflater = null;
    private RelativeLayout listContainer;
    private LinearLayout backLayout;
    private ImageView shareButton;
    private Button actionButton;
    private String policyId;
	
	private void initViews(){
		claimList = (ListView)findViewById(R.id.dialog_listview_id);
		claimCountView = (TextView) findViewById(R.id.title);
		labelView = (TextView) findViewById(R.id.txt_status);
		emptyView = (TextView)findViewById(R.id.dialog_empty_id);
		listContainer = (RelativeLayout)findViewById(R.id.dialog_listcontainer_id);
		backLayout = (LinearLayout) findViewById(R.id.btn_back); 
		labelView.setText(R.string.show_title);
		shareButton = (ImageView)findViewById(R.id.img_share); 
		actionButton = (Button)findViewById(R.id.bottom_button);
		// The shared bottom button is hidden on this screen.
		actionButton.setVisibility(View.GONE);
		backLayout.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		// With zero claims, the empty text replaces the list container; any other count shows the
		// list and hides the empty text.
		final int count = claims.size();
		if (count == 0) {
			listContainer.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		} 
		else {
			listContainer.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
		PrefStore store = PrefManager.getInstance(context).isPrefs;
        // The count shown comes from the stored current_claim_count preference, which defaults to
        // "0", and not from claims.size().
        String currentClaimCount = String.format(getString(R.string.claim_count_show), store.getString(SettingKey.current_claim_count, "0"));
        claimCountView.setText(currentClaimCount);
	}
	
	private void  shareClaim(){
		String shareText=null;
		String providerCode=SdkInitializer.getProvider(context).get();
		Intent intent = new Intent(Intent.ACTION_SEND);        
		intent.setType("text/plain");  
		// For a provider code other than the two matched here, or a null code, shareText stays null
		// and the extras are put as null.
		if(providerCode!=null){
			if(providerCode.equals("101")){
				shareText = getResources().getString(R.string.share_ccc);
			}else if(providerCode.equals("133")){
				shareText = getResources().getString(R.string.share_tencent);
			}
		}
	    intent.putExtra(Intent.EXTRA_SUBJECT, shareText);  
	    intent.putExtra(Intent.EXTRA_TEXT, shareText);        
	    // Wrapping the intent in a chooser lets the user pick the target app, and the title_start
	    // string is used as the chooser's title.
	    startActivity(Intent.createChooser(intent, getResources().getString(R.string.title_start))); 
	}
	
	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.img_share) {
			shareClaim();
			
		}else if (id == R.id.btn_back) {
			finish();
		}
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_claim);
        policyId = getIntent().getStringExtra("policy_id");
        // Keeps only the part before the first dash, so "P123-2" becomes "P123". A null, empty or
        // dash-free id is used as it is.
        if(!TextUtils.isEmpty(policyId) && policyId.contains("-")){
            policyId = policyId.substring(0,policyId.indexOf("-"));
        }
        // Must run before initViews, which dereferences claims.
        claims = ClaimStore.getInstance(context).loadClaims(policyId);
        initViews();
        adapter = new ShowClaimAdapter(this);
        claimList.setAdapter(adapter);
    }
    
	@Override
	protected void onPause() {
		super.onPause();
		// Reports the lifecycle change to StatUtil, paired with the call in onResume.
		StatUtil.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		StatUtil.onResume(this);
	}

}
