/*
 * Turns a SAX-parsed server reply into two outputs. Flat string fields go into the shared
 * ContentValues, and lists and selected strings go onto the RequestData. startElement resets the
 * text buffer, reads attributes and opens list items such as options, dialog boxes, news boxes,
 * features, policies and claims. characters collects the element text, and endElement trims it and
 * either stores it under the element name or writes it into the most recently opened item. Flags
 * carry context from a start tag to later end tags. Policy and claim records are filled at their
 * closing tag from values their children stored earlier.
 */
package com.melrelix.insurance.parser;

import android.content.ContentValues;
import android.text.TextUtils;

import com.melrelix.insurance.claim.ClaimRecord;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.ext.DefaultHandler2;

public class XmlResponseHandler extends DefaultHandler2 {
	/**
	 * Set by a WapCharge start tag or by a RegInfo whose type is "wap" in any case. Nothing resets
	 * it, so every later Type end tag writes info.userEmail instead of values.
	 */
	private boolean isWapReg = false;
    private RequestData info;
    /**
     * Holds the current element's text. It is emptied at every start tag and after every end tag
     * that passes the null check, so a container sees only the text after its last child closed.
     */
    private StringBuffer textBuffer;
    /**
     * Output map owned by the caller. The PolicyInfo and ClaimInfo end tags also read child values
     * back out of it.
     */
    private ContentValues values;
    /**
     * True between a NewsBox start tag with isShow "Y" and the next NewsBox end tag. It decides
     * where Content and Title text goes.
     */
    private boolean inNewsBox = false;
    /**
     * True between PointsOptions tags. It switches Option flags to 3 and sends Description text to
     * info.prefix.
     */
    private boolean inPointsOptions = false;
    /**
     * yesAction and noAction are set by an Action start tag and consumed by the next ButtonMessage
     * end tag.
     */
    private boolean yesAction = false;
    private boolean noAction = false;
    
    /**
     * Output starts going to both targets from the first callback. The buffer starts empty.
     */
    public XmlResponseHandler(ContentValues values, RequestData info) {
    	this.values = values;
        this.info = info;
        textBuffer = new StringBuffer();
    }
    
    /**
     * Copies an attribute into values under a different key, e.g. the MemberInfo attribute
     * expriedTime is stored as memberExpriedTime. A missing or empty attribute leaves any earlier
     * value under that key in place.
     */
    private void putRenamedAttribute(String attribute, String tag, Attributes attributes) {
    	String val = attributes.getValue(attribute);
    	if (!TextUtils.isEmpty(val)) {
    		values.put(tag, val);
    	}
    }
    
    /**
     * Like putRenamedAttribute, but the key equals the attribute name. An empty value never
     * overwrites an earlier one.
     */
    private void putAttribute(String tag, Attributes attributes) {
    	String val = attributes.getValue(tag);
    	if (!TextUtils.isEmpty(val)) {
    		values.put(tag, val);
    	}
    }
    
    /**
     * Whitelist of elements whose trimmed text is copied into values under the element's own name.
     * Matching is case sensitive, except that any name ending in VipPaymentUrl also qualifies.
     * endElement tests this list first, so a name listed here never reaches a later branch with
     * the same name.
     */
    private boolean isKnownField(String localName) {
    	return localName.equals("Command") 
    			|| localName.equals("SessionInfo") 
    			|| localName.equals("UID")
    			|| localName.equals("UserType")
    			|| localName.equals("LevelName") 
				|| localName.equals("IsRegistered")
				|| localName.equals("ExpiredTime")
				|| localName.equals("ServiceExpiredTime")
				|| localName.equals("PointsBalance")
				|| localName.equals("PointsBalance")
				|| localName.equals("IsATSEnable")
				|| localName.equals("IsDeductEnable")
				|| localName.equals("IsCallingEnable")
				|| localName.equals("IsBankAccountEnable")
				|| localName.equals("IsAutoUpdateEnable")
				|| localName.equals("NextPayTime")
				|| localName.equals("NextConnectTime")
				|| localName.equals("NextConnectInterval")
				|| localName.equals("IsUninstallConnect")
				|| localName.equals("IsSoftWareExpired")
				|| localName.equals("PurchasedVirusVersion")
				|| localName.equals("LatestVirusVersion")
				|| localName.equals("Alias")
				|| localName.equals("WapUrl")
				|| localName.equals("OperationType")
				|| localName.equals("ReConfirmPrompt")
				|| localName.equals("PaymentCentreUrl")
				|| localName.equals("NextStepCmd-YES")
				|| localName.equals("NextStepCmd-NO")
				|| localName.equals("IsSendVisible")
				|| localName.equals("Number")
				|| localName.equals("IsNeedReConfirm")
				|| localName.equals("IsReceiveReconfirmVisible")
				|| localName.equals("IsSendReconfirmVisible")
				|| localName.equals("ReconfirmWaitTime")
				|| localName.equals("ReconfirmNumber")
				|| localName.equals("ReconfirmMatch")
				|| localName.equals("IsClickVisible")
				|| localName.equals("Internal")
				|| localName.equals("Rule")
				|| localName.equals("PostData")
				|| localName.equals("IsMsgVisible")
				|| localName.equals("PageIndex")
				|| localName.equals("ConfirmMatch")
				|| localName.equals("SuccessSign")
				|| localName.equals("CheckTime")
				|| localName.equals("AppName")
				|| localName.equals("CustomerKey")
				|| localName.equals("Country")
				|| localName.equals("Currency")
				|| localName.equals("TransactionRef")
				|| localName.equals("IsBalanceAdequate")
				|| localName.equals("LocalVirusFile")
				|| localName.equals("SelectedCharge")
				|| localName.equals("PaymentResult")
				|| localName.equals("ErrorCode")
				|| localName.equals("IsDataIgnore")
				|| localName.equals("QueryCode")
				|| localName.equals("QueryContent")
				|| localName.equals("ReturnCode")
				|| localName.equals("Keyword")
				|| localName.equals("SmsWaitTime")
				|| localName.equals("ResultCode")
				|| localName.equals("Consumed")
				|| localName.equals("Total")
				|| localName.equals("ResultCode")
				|| localName.equals("SmsLatestDate")
				|| localName.equals("IsSecretCallUser")
				|| localName.equals("FreeTimeConnectExpired")
				|| localName.equals("IsNeedSecurityDownload")
				|| localName.equals("BackupInfo")
				|| localName.equals("ExpiredInternal")
				|| localName.equals("ExpiredPrompt")
				|| localName.equals("IsRegistSuccess")
				|| localName.equals("Count")
				|| localName.equals("Url")
				|| localName.equals("PaymentUrl")
				|| localName.equals("PurchaseKey")
				|| localName.equals("ExactPrice")
				|| localName.equals("Quantity")
				|| localName.equals("ItemDesc")
				|| localName.equals("Label")
				|| localName.equals("URL")
                || localName.equals("IsLatest")
                || localName.equals("NextUpdateTime")
                || localName.equals("MainTitle")
                || localName.equals("SubTitle")
                || localName.equals("Notification")
                || localName.equals("EntranceButtonMessage")
                || localName.equals("IsUploadSuccess")
                || localName.equals("IsPointsUpdate")
                || localName.equals("IsGoogleInAppChargeSuccess")
                || localName.equals("IsCardChargeSuccess")
                || localName.endsWith("VipPaymentUrl")
                ||localName.equals("MerId")
            	|| localName.equals("OrderId")
            	|| localName.equals("MerDate")
            	|| localName.equals("Amount")
            	|| localName.equals("MerPriv")
            	|| localName.equals("Expand")
            	|| localName.equals("AppKey")
                ||localName.equals("ProductPrice")
                ||localName.equals("ProductId")
                ||localName.equals("ProductName")
                ||localName.equals("ProductDesc")
                ||localName.equals("OrderId")
                ||localName.equals("IsNQPointsMallEnable")
                ||localName.equals("IsAddPointsSuccess")
                ||localName.equals("DirectUpdate")
                ||localName.equals("ManualFreeUpdate")
				|| localName.equals("IsReportSuccess")
				|| localName.equals("ServerDomain")
				|| localName.equals("MerchantId")
				|| localName.equals("ApiKey")
				|| localName.equals("ServiceId") 
				|| localName.equals("PriceInc") 
				|| localName.equals("RowRef")
				|| localName.equals("ProductDesc")
				
				|| localName.equals("IsExistPolicy")
				|| localName.equals("PolicyInfos")
				|| localName.equals("Status")
				|| localName.equals("Id")
				|| localName.equals("PayType")
				|| localName.equals("PhoneNum")
				|| localName.equals("Name")
				|| localName.equals("Email")
				|| localName.equals("PeroidType")
				|| localName.equals("Price")
				|| localName.equals("IsCycle")
				|| localName.equals("OrderTime")
				|| localName.equals("StartTime")
				|| localName.equals("EndTime")
				|| localName.equals("EffectivePolicyId")
				|| localName.equals("IsPurchaseEnable")
				|| localName.equals("ClaimInfos")
				|| localName.equals("Time")
				|| localName.equals("Result")
				|| localName.equals("IsRepeatEnable")
				|| localName.equals("PurchasedPolicyId")
				|| localName.equals("PolicyId")
				|| localName.equals("MerId")
				|| localName.equals("OrderId")
				|| localName.equals("MerDate")
				|| localName.equals("Amount")
				|| localName.equals("MerPriv")
				|| localName.equals("Expand")
				|| localName.equals("MerchantId")
				|| localName.equals("OrderTime")
				|| localName.equals("Sign")
				
				|| localName.equals("paycode")
				|| localName.equals("ServiceFee")
				|| localName.equals("PriceBand")
				|| localName.equals("IsGetBackSuccess")
				|| localName.equals("DeductibleIn")
				|| localName.equals("DeductibleAfter")
				|| localName.equals("Month")
				|| localName.equals("HalfOfYear")
				|| localName.equals("Year")
				|| localName.equals("NotifyTimes")
				|| localName.equals("RepeatTimes")
				|| localName.equals("remain");
    }

    /**
     * After this call textBuffer is null: endElement does nothing, and any further characters or
     * startElement callback throws NullPointerException.
     */
    public void clearBuffer() {
    	textBuffer = null;
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // Appends instead of assigning because SAX may deliver one element's text in several
        // chunks.
        textBuffer.append(ch, start, length);
    }

    @Override
    public void endDocument() {
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
    	// Only a buffer dropped by clearBuffer() returns here; an element with no text, such as a
    	// container with no whitespace inside it, still runs its branch.
    	if(textBuffer == null) {
    		return ;
    	}
        // Copies PhoneNum, stored earlier by a child element, into info.memo. The if-chain below
        // still runs for ServiceInfo, though no branch matches it.
        if (localName.equals("ServiceInfo")) {
        	if (values != null && values.containsKey("PhoneNum")) {
        		info.memo = values.getAsString("PhoneNum"); 
        	}
        }
        if (isKnownField(localName)) {
            // Blank text is skipped, so an empty element never erases a value stored by an earlier
            // element of the same name.
            if(!(TextUtils.isEmpty(textBuffer.toString().trim()))) {	
                values.put(localName, textBuffer.toString().trim());                
            } 
            // PurchasedPolicyId is also kept on info.purchasedPolicyId, even when its text is blank.
            if(localName.equalsIgnoreCase("PurchasedPolicyId")) {
                info.purchasedPolicyId = textBuffer.toString().trim();
            }
        } else if (localName.equals("Type")) {
        	if (isWapReg) {
        		info.userEmail = textBuffer.toString().trim();
        	} else {
        		values.put("Type", textBuffer.toString().trim());
        	}   
        } else if (localName.equals("Balance")) {
            values.put(localName, textBuffer.toString().trim());
        } else if (localName.equals("PointsBalance")) {
        	values.put(localName, textBuffer.toString().trim());
        } else if (localName.equalsIgnoreCase("Option")) {
            if (info.entries == null) {
                info.entries = new ArrayList<KeyValueRecord>();
            }
            // update the last insert rec.
            int index = info.entries.size();
            if (index > 0) {
                KeyValueRecord kv = info.entries.get(index - 1);
                kv.value = textBuffer.toString().trim();
                if (kv.value.length() == 0) {
                    info.entries.remove(index - 1);
                }
            }
        } else if (localName.equals("Message")) {
            if (info.resultItems == null) {
                info.resultItems = new ArrayList<NameHolder>();
            }
            NameHolder item = new NameHolder();
            item.text = textBuffer.toString().trim();
            info.resultItems.add(item);
        } else if (localName.equals("DialogBox")) {
        	int index = info.historyItems.size();
        	if (index > 0) {
                StatusInfo item = info.historyItems.get(index-1);
                item.label = textBuffer.toString().trim();
            }   
        } else if (localName.equals("PricePoint")) {
        	
        } else if (localName.equals("Content")) {
            // Inside a shown NewsBox, Content and Title fill the last queued item instead of
            // values.
            if (inNewsBox) {
            	int index = info.queuedItems.size();
                ConfigEntry item = info.queuedItems.get(index - 1);
                item.address = textBuffer.toString().trim();
            } else {
                values.put(localName, textBuffer.toString().trim());
            }
        } else if (localName.equals("Title")) {
            if (inNewsBox) {
            	int index = info.queuedItems.size();
                ConfigEntry item = info.queuedItems.get(index - 1);
                item.host = textBuffer.toString().trim();
            } else {
                values.put(localName, textBuffer.toString().trim());
            }
        } else if (localName.equalsIgnoreCase("Prompt")) {
            values.put(localName, textBuffer.toString().trim());
        } else if (localName.equals("FreeTitle")) {
            info.label = textBuffer.toString().trim();
        } else if (localName.equals("MemTitle")) {
            info.extra = textBuffer.toString().trim();
        } else if (localName.equals("ReconfirmContent")) {
            if (info.pendingItems == null) {
                info.pendingItems = new ArrayList<String>();
            }
            info.pendingItems.add(textBuffer.toString().trim());
        } else if (localName.equals("Description")) {
            if (!inPointsOptions) {
            	if(!TextUtils.isEmpty(textBuffer.toString().trim())) {
            		values.put(localName, textBuffer.toString().trim());
            	}
            } else {
                info.prefix = textBuffer.toString().trim();
            }
        } else if (localName.equals("Name")) {
            values.put(localName, textBuffer.toString().trim());
        } else if (localName.equals("PointsOptions")) {
            inPointsOptions = false;
        } else if (localName.equals("NewsBox")) {
            inNewsBox = false;
        } else if (localName.equals("ButtonMessage")) {	
        	if (yesAction) {
        		info.iconUrl = textBuffer.toString().trim();
        		yesAction = false;
        	}
        	if (noAction) {
        		info.logoUrl = textBuffer.toString().trim();
        		noAction = false;
        	}
        } else if (localName.equals("Desc")) {
        	if(!TextUtils.isEmpty(textBuffer.toString().trim())) {
        		values.put(localName, textBuffer.toString().trim());
        	}            
        } else if (localName.equals("PolicyInfo")) {
        	if (info.policyList != null && info.policyList.size() > 0) {
        		PolicyInfo policy = info.policyList.get(info.policyList.size()-1);
        		if (values.containsKey("Id")) {
        			policy.id = values.getAsString("Id").trim();
        		}
        		if (values.containsKey("Status")) {
        			policy.status = values.getAsString("Status").trim();
        		}
        		if (values.containsKey("PayType")) {
        			policy.payType = values.getAsString("PayType").trim();
        		}
        		if (values.containsKey("PeroidType")) {
        			policy.periodType = values.getAsString("PeroidType").trim();
        		}
        		if (values.containsKey("Price")) {
        			policy.price = values.getAsString("Price").trim();
        		}
        		if (values.containsKey("IsCycle")) {
        			policy.isCycle = values.getAsString("IsCycle").trim();
        		}
        		if (values.containsKey("OrderTime")) {
        			policy.orderTime = values.getAsString("OrderTime");
        		}
        		if (values.containsKey("StartTime")) {
        			policy.startTime = values.getAsString("StartTime");
        		}
        		if (values.containsKey("EndTime")) {
        			policy.endTime = values.getAsString("EndTime");
        		}
        		if (values.containsKey("PhoneNum")) {
        			policy.phoneNum = values.getAsString("PhoneNum");
        		}
        		if (values.containsKey("Name")) {
        			policy.userName = values.getAsString("Name").trim();
        		}
        		if (values.containsKey("Email")) {
        			policy.email = values.getAsString("Email").trim();
        		}
        		if (values.containsKey("PriceBand")) {
        			policy.priceBand = values.getAsString("PriceBand").trim();
        		}
        		if (values.containsKey("ServiceFee")) {
        			policy.serviceFee = values.getAsString("ServiceFee").trim();
        		}
        		// "desc" comes from the Activity start tag's attribute, not from Desc element
        		// text, because ContentValues keys are case sensitive.
        		if (values.containsKey("desc")) {
        			policy.activityInfo = values.getAsString("desc").trim();
        		}
        	}   
        } else if (localName.equals("ClaimInfo")) {
        	if (info.claimList != null && info.claimList.size() > 0) {
        		ClaimRecord policy = info.claimList.get(info.claimList.size()-1);
        		if (values.containsKey("Time")) {
        			policy.time = values.getAsString("Time");
        		}
        		if (values.containsKey("Status")) {
        			policy.status = values.getAsString("Status");
        		}
        		if (values.containsKey("Result")) {
        			policy.result = values.getAsString("Result");
        		}
        		if (values.containsKey("PolicyId")) {
        			policy.policyId = values.getAsString("PolicyId");
        		}
        	}  
        }
        // Clearing here means a parent's end tag sees only text that follows its last child, such
        // as whitespace between children.
        textBuffer.setLength(0);
    }

    @Override
    public void startDocument() {
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
    	// Discards text collected so far, so a parent's text before this child never reaches the
    	// child.
    	textBuffer.setLength(0);
    	// isMember, score and increaseSpeed keep their names, while expriedTime is renamed to
    	// memberExpriedTime.
    	if (localName.equals("MemberInfo")) {
    		putAttribute("isMember",attributes );
			putAttribute("score", attributes);
			putAttribute("increaseSpeed", attributes);
			putRenamedAttribute("expriedTime", "memberExpriedTime", attributes);
		} else if (localName.equals("PaymentCentreUrl")
				|| localName.equals("PaymentUrl")) {
			putAttribute("openType", attributes);
		} else if (localName.equals("NextStepCmd-YES")) { 
			putAttribute("times", attributes);
		} else if (localName.equals("SmsCharge")
				|| localName.equals("WapCharge")
				|| localName.equals("ZongWapCharge")
				|| localName.equals("ZongSDKCharge")
				|| localName.equals("PointsRecharge")
				|| localName.equals("GoogleInApp") 
				|| localName.equals("GetJarPayment")
				|| localName.equals("UnionMobilePayment")
				|| localName.equals("BOKU")) {
			if (localName.equals("WapCharge")) {
				isWapReg = true;
			}
			putAttribute("chargeId", attributes);
		} else if (localName.equals("Notification")) {
			values.put(localName, "");
			putAttribute("id", attributes);
			putAttribute("button", attributes);
			putAttribute("event", attributes);
			putAttribute("Url", attributes);			
		} else if (localName.equals("RegInfo")) {
			String regType = attributes.getValue("type");
			if (!TextUtils.isEmpty(regType)) {
				if (regType.equalsIgnoreCase("wap")) {
					isWapReg = true;
				}
				values.put("type", regType); 
			}
		} else if (localName.equalsIgnoreCase("Action")) {
			String type = attributes.getValue("type");
			if (!TextUtils.isEmpty(type) 
					&& type.equals("yes")) {
				yesAction = true;
			}  else {
				noAction = true;
			}
		} else if (localName.equalsIgnoreCase("Option")) {
			String index = attributes.getValue("id");
			if (!TextUtils.isEmpty(index)) {
				KeyValueRecord kv = new KeyValueRecord();
				kv.key = index;
				// Marks an option that carries Google In App info.
				if (!TextUtils.isEmpty(attributes.getValue("IsGoogleInApp"))) {
					kv.flags = 1;
				}
				if (inPointsOptions) {
					kv.flags = 3;
					String val = attributes.getValue("count");
					if (!TextUtils.isEmpty(val)) {
						kv.index = Integer.parseInt(val);
					}
				}
				if (info.entries == null) {
					info.entries = new ArrayList<KeyValueRecord>();
				}
				info.entries.add(kv);
			}
		} else if (localName.equals("LocalVirusFile")) {
            putAttribute("version", attributes);
            putAttribute("size", attributes);
            putAttribute("md5", attributes);
            putRenamedAttribute("name", "lvfName", attributes);
        } else if (localName.equals("DialogBox")) {
        	if (info.historyItems == null) {
        		info.historyItems = new ArrayList<StatusInfo>();
        	}
        	StatusInfo item = new StatusInfo();
            String str = attributes.getValue("postion");
            if(!TextUtils.isEmpty(str)){
            	try{
                	item.code = Integer.valueOf(str);
                }catch (NumberFormatException e) {
                	item.code = 0;
    			}
            }
            str = attributes.getValue("isShow");
            if(!TextUtils.isEmpty(str) && str.equalsIgnoreCase("Y")){
            	item.enabled = true;
            } else {
            	item.enabled = false;
            }
            info.historyItems.add(item);     		
        } else if (localName.equals("NewsBox")) {
            if (info.queuedItems == null) {
            	info.queuedItems = new ArrayList<ConfigEntry>();
            }            
            
            ConfigEntry item = new ConfigEntry();
            String str = attributes.getValue("postion");
            if(!TextUtils.isEmpty(str)){
            	try{
                	item.level = Integer.valueOf(str);
                }catch (NumberFormatException e) {
                	item.level = 0;
    			}
            }
            str = attributes.getValue("isShow");
            if(!TextUtils.isEmpty(str) && str.equalsIgnoreCase("Y")){
            	item.active = true;
            	inNewsBox = true;
                
            } else {
            	item.active = false;
            	inNewsBox = false;
            }
            info.queuedItems.add(item);
        } else if (localName.equals("PricePoint")) {
        	
        } else if (localName.equals("Feature")) {
			if (info.tempEntries == null) {
				info.tempEntries = new ArrayList<Feature>();
			}
			
			Feature feature = new Feature();
			info.tempEntries.add(feature);
			
			String str = attributes.getValue("commonUser");
            if(!TextUtils.isEmpty(str)){
            	feature.commonUser = str;
            }
    		
            str = attributes.getValue("member");
            if(!TextUtils.isEmpty(str)){
            	feature.member = str;
            }
            
            str = attributes.getValue("name");
            if(!TextUtils.isEmpty(str)){
            	feature.featureName = str;
            }
		} else if (localName.equals("DownloadData")) {
			String type = attributes.getValue("type");
			if(type.equals("8")){
				String size = attributes.getValue("size");
				try{
					if(Integer.parseInt(size) < 2 * 1024 * 1024){
						size = attributes.getValue("url");
						if(!(TextUtils.isEmpty(size))){
							info.note = size;
						}
					}
				} catch(Exception e){}
			}
        } else if (localName.equals("PointsOptions")) {
        	inPointsOptions = true;
        } else if (localName.equals("PointsBalance")) {
        	putRenamedAttribute("expriedTime", "PointsBalanceExpridTime", attributes);   
        } else if (localName.equals("IsExistPolicy")) {
        	putAttribute("value", attributes);
        } else if (localName.equals("PolicyInfos")) {
        	if (info.policyList != null) {
        		info.policyList.clear();
        		info.policyList = null;
        	}
        	info.policyList = new ArrayList<PolicyInfo>();

        } else if (localName.equals("PolicyInfo")) {
        	if (info.policyList != null) {
        		PolicyInfo policy = new PolicyInfo();
        		policy.type = attributes.getValue("type");
                info.policyList.add(policy);
        	} else {
        		info.policyList = new ArrayList<PolicyInfo>();
        		PolicyInfo acc = new PolicyInfo();
        		acc.type = attributes.getValue("type");
        		info.policyList.add(acc);
        	}   
        } else if (localName.equals("ClaimInfos")) {
        	if (info.claimList != null) {
        		info.claimList.clear();
        		info.claimList = null;
        	}
        	info.claimList = new ArrayList<ClaimRecord>();
        } else if (localName.equals("ClaimInfo")) {
        	// A ClaimInfo outside ClaimInfos is ignored, because claimList would be null.
        	if (info.claimList != null) {
        		ClaimRecord acc = new ClaimRecord();
        		info.claimList.add(acc);
        		// Blanks only keys that already exist, so the end tag does not copy a previous
        		// claim's values.
        		if (values.containsKey("Result")) {
        			values.put("Result", "");
        		}
        		if (values.containsKey("Time")) {
        			values.put("Time", "");
        		}
        		if (values.containsKey("Status")) {
        			values.put("Status", "");
        		}
                
        	} 
        } else if (localName.equals("MMPayment")) {
        	if (!TextUtils.isEmpty(attributes.getValue("paycode"))) {
				putAttribute("paycode", attributes);
			}
        } else if (localName.equals("Activity")) {
        	putAttribute("isFull", attributes);
        	putAttribute("desc", attributes);
        	putAttribute("remain", attributes);
        	
        }
    }
}
