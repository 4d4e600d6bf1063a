/*
 * Keeps a per-day count in a record of the form day|count under the key iKey, where day is the
 * current time rendered with pattern yyyyMMdd. a(int) adds to today's count, a() reports whether
 * that count is still below limit, and b() reports the cap, taking the lower of its own and the
 * next o1's in the chain. When f3.u(context) returns 1, a(int) writes nothing, a() returns true
 * and b() reports no cap.
 */
package com.welbelio;

import android.content.Context;
import android.text.TextUtils;

/**
 * 每日计数器
 */
public final class l1 extends o1 {

	private Context context;

	/**
	 * When false, a() returns false whatever the count, once the f3.u check has passed.
	 */
	private boolean limited;
	private int maxCount;
	/**
	 * Today's count must stay strictly below this for a() to return true.
	 */
	private int limit;

    public l1(Context context, boolean limited, int maxCount, int limit) {
		this.context = context;
		this.limited = limited;
		this.maxCount = maxCount;
		this.limit = limit;
	}

	@Override
   public final void a(int increment) {
		   if (f3.u(context) == 1) {
			   return;
		   }
		   String currDay = l3.a(System.currentTimeMillis(), "yyyyMMdd");
		   String record = h.a(context, "iKey");
		   if(!TextUtils.isEmpty(record)){
	        	String[] rds = record.split("\\|");
	        	if(rds!=null && rds.length>=2){
	        		// Only a record from today is added to: today|3 plus 2 becomes today|5, while
	        		// a record from another day restarts the count at the increment.
	        		if(currDay.equals(rds[0])){
	        			int total = Integer.parseInt(rds[1]);
	        			total += increment;
	        			increment = total;
	        		}
	        	}else{
	        		h.b(context, "iKey");
	        	}	        	
	        }
	         // Runs even after a removal or a stale day, so an empty, malformed or old record
	         // becomes today|increment.
	         h.a(context, "iKey", currDay+"|"+increment);
	   }

	@Override
    protected final boolean a() {
		   if (f3.u(context) == 1) {
			   return true;
		   }

        if (!limited) {
            return false;
        }

        String record = h.a(context, "iKey");
        // No record means nothing has been counted yet, so the check passes.
        if (TextUtils.isEmpty(record)) {
            return true;
        }
        String[] rds = record.split("\\|");
        if (null == rds || rds.length < 2) {
            h.b(context, "iKey");
            return true;
        }
        String day = rds[0];
        String currDay = l3.a(System.currentTimeMillis(), "yyyyMMdd");
        if (currDay.equals(day)) {
            int cnt = Integer.parseInt(rds[1]);
            // With limit 5, today|4 passes and today|5 fails.
            return cnt < limit;
        }
        // A record from an earlier day counts as zero.
        return true;
	}

	@Override
    public final int b() {
		   // A maxCount of 0 or less means no cap. The result is the smaller of this cap and the
		   // successor's, so 10 against 50 gives 10.
		   int dailyMaxCnt = (f3.u(context) == 1 || maxCount <= 0) ? Integer.MAX_VALUE : maxCount;

		   o1 successor = this.a;
		   return successor != null ? Math.min(dailyMaxCnt, successor.b()) : dailyMaxCnt;
	   }
	
}
