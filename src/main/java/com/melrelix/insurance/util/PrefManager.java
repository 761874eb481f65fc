package com.melrelix.insurance.util;

import android.content.Context;

@SuppressWarnings("boxing")
public class PrefManager {

    /**
     * Set once by getInstance(Context); until then the no-argument getInstance throws.
     */
    private static PrefManager instance = null;

    public final PrefStore policyPrefs;
    public final PrefStore isPrefs;
    public final PrefStore netqinFlags;
    public final PrefStore payFlags;
    public final PrefStore defaultFlags;
    public final PrefStore guideFlags;
    
    private Context context;
    
    private PrefManager(Context context) {
    	this.context = context;
    	netqinFlags = new PrefStore(this.context, "is_netqin");
    	payFlags = new PrefStore(this.context, "is_pay");
    	guideFlags = new PrefStore(this.context, "is_guide_register");
    	policyPrefs = new PrefStore(this.context, "policy");
    	isPrefs = new PrefStore(this.context, "Is");
    	defaultFlags = new PrefStore(this.context, "is_default");
    }
    
    /**
     * Throws unless getInstance(Context) has already run, so it cannot be the first call in a
     * process.
     */
    public static PrefManager getInstance() throws Exception{
    	if (instance == null) {
			throw new Exception("please call getInstance(Context context) first");
		}
    	return instance;
    }
    
    /**
     * Synchronized so two threads cannot each build an instance; the first context passed wins and
     * later contexts are ignored.
     */
    public synchronized static PrefManager getInstance(Context context){
    	if (instance == null) {
    		instance = new PrefManager(context.getApplicationContext()); // 以application的context作为建立新管理器的参数
    	}
    	return instance;
    }
    
}
