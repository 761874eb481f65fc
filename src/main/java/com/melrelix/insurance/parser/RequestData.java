package com.melrelix.insurance.parser;

import com.melrelix.insurance.claim.ClaimRecord;

import java.util.ArrayList;

/**
 * The lists and texts of one server reply that do not fit the shared ContentValues.
 */
public class RequestData {
	public ArrayList<KeyValueRecord> entries;
	public ArrayList<NameHolder> resultItems;
	public ArrayList<StatusInfo> historyItems;
	public ArrayList<ConfigEntry> queuedItems;
	public ArrayList<String> pendingItems;
	public ArrayList<Feature> tempEntries;
	public ArrayList<PolicyInfo> policyList;
	public ArrayList<ClaimRecord> claimList;
	public String memo;
	public String purchasedPolicyId;
	public String userEmail;
	public String label;
	public String extra;
	public String prefix;
	public String iconUrl;
	public String logoUrl;
	public String note;
	public int resultCode;
}
