/*
 * Exposes alliance operations as static calls that hand their work to a thread pool and deliver
 * each outcome later to a named callback object. Every public method wraps one AllianceNet call in
 * an Executor. execute runs that Executor on the shared ThreadPool and passes the returned string
 * through sendMessageToUnity to SingleAPI as an "OnResult" message. getAllianceNet creates a
 * single AllianceNet lazily, and all requests share it. Only queryAlliance does work on the
 * caller's thread: it turns its JSON argument into a string map before scheduling.
 */
package com.obtalor.gamecenter.sdk.offline.api;

import com.obtalor.gamecenter.sdk.offline.net.AllianceNet;
import com.obtalor.gamecenter.sdk.offline.utils.ThreadPool;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class AllianceAPI {
	
	/**
	 * Created on first use by getAllianceNet and reused by every later request.
	 */
	private static AllianceNet mAllianceNet;
	
	/**
	 * One deferred request: doLogic runs on a pool thread, and the string it returns is exactly
	 * what the callback object receives.
	 */
	private static interface Executor{
		public String doLogic();
	}
	
	public static void accessJoinAlliance(final int allianceId,
											final String accesserUid,
											final int accesserFight,
											final String callbackObjectName){
		execute(new Executor() {
			@Override
			public String doLogic() {
				// The parameters are final so the anonymous Executor can capture them; they are
				// only read when the pool runs this code.
				return getAllianceNet().accessJoinAlliance(allianceId, accesserUid, accesserFight);
			}
		}, callbackObjectName);
		
	}
	
	public static void addAllianceSystemMessage(final int allianceId,
												final String message,
												final String callbackObjectName){
		execute(new Executor() {
			@Override
			public String doLogic() {
				// The message text is forwarded unchanged; any formatting is left to AllianceNet.
				return getAllianceNet().addAllianceSystemMessage(allianceId, message);
			}
		}, callbackObjectName);
	}
	
	public static void changeAlliancePosition(final int allianceId, 
												final int position, 
												final String userId,
												final String callbackObjectName){
		execute(new Executor() {
			
			@Override
			public String doLogic() {
				// userId names the member whose position changes, and position is passed as a
				// plain int.
				return getAllianceNet().changeAlliancePosition(allianceId, position, userId);
			}
		}, callbackObjectName);
		
	}
	
	public static void createAlliance(final String allianceName,
										final String allianceIconName,
										final int allianceFightLimitMin,
										final String callbackObjecrName){
		execute(new Executor() {
			@Override
			public String doLogic() {
				// No alliance id exists yet, so only the name, icon and minimum fight value are
				// sent, and the reply reaches the callback object.
				return getAllianceNet().createAlliance(allianceName, allianceIconName, allianceFightLimitMin);
			}
		}, callbackObjecrName);
	}
	
	
	/**
	 * The caller gets nothing back. The result, even if null or empty, is sent once doLogic
	 * returns, and if doLogic throws, no message reaches the callback object.
	 */
	private static void execute(final Executor executor, final String callbackObjectName){
		ThreadPool.getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				// Runs on the pool thread, so every AllianceNet call happens off the caller's
				// thread.
				String ret = executor.doLogic();
				sendMessageToUnity(callbackObjectName, ret);
			}
		});
	}
	
	public static void getAllAlliance(final String callbackObjectName){
		execute(new Executor() {
			@Override
			public String doLogic() {
				// Takes no filter or id; AllianceNet decides what "all" covers.
				return getAllianceNet().getAllAlliance();
			}
		}, callbackObjectName);
	}
	
	public static void getAllianceDynamicInfo(final int allianceId, final String callbackObjceName){
		execute(new Executor() {
			@Override
			public String doLogic() {
				// Only the alliance id is sent, and the callback object receives whatever text
				// AllianceNet returns.
				return getAllianceNet().getAllianceDynamicInfo(allianceId);
			}
		}, callbackObjceName);
	}
	
	/**
	 * Lazy accessor used by every Executor, so nothing touches AllianceNet until the first request
	 * runs.
	 */
	private static AllianceNet  getAllianceNet(){
		if(mAllianceNet==null){
			mAllianceNet = new AllianceNet();
		}
		return mAllianceNet;
	}
	
	public static void getAllianceOnlineInfo(final int allianceId,
												final String callbackObjceName){
		execute(new Executor() {
			@Override
			public String doLogic() {
				// Same pattern as the other single-id queries: the id goes to AllianceNet and its
				// reply goes to OnResult.
				return getAllianceNet().getAllianceOnlineInfo(allianceId);
			}
		}, callbackObjceName);
	}
	
	public static void getAllianceSystemMessages(final int allianceId,
													final String callbackObjectName){
		execute(new Executor() {
			@Override
			public String doLogic() {
				return getAllianceNet().getAllianceSystemMessages(allianceId);
			}
		}, callbackObjectName);
	}
	
	public static void getAllianceUsers(final int allianceId,
										final String callbackObjectName){
		execute(new Executor() {
			@Override
			public String doLogic() {
				// Returns the member listing for allianceId through the callback, not as a return
				// value.
				return getAllianceNet().getAllianceUsers(allianceId);
			}
		}, callbackObjectName);
		
	}
	
	public static void getIntentAlliancePresidentInfo(final int allianceId,
														final String callbackObjectName){
		execute(new Executor() {
			@Override
			public String doLogic() {
				// Reads president-intent data for the alliance, and intentAlliancePresident below
				// submits that intent.
				return getAllianceNet().getIntentAlliancePresidentInfo(allianceId);
			}
		}, callbackObjectName);
	}
	
	public static void getIntentJoinAllianceDatas(final int allianceId,
													final String callbackObjceName){
		execute(new Executor() {
			@Override
			public String doLogic() {
				// Lists the pending join requests for allianceId; accessJoinAlliance and
				// refuseJoinAlliance act on entries from it.
				return getAllianceNet().getIntentJoinAllianceDatas(allianceId);
			}
		}, callbackObjceName);
	}
	
	public static void intentAlliancePresident(final int allianceId,
												final String callbackObjceName){
		execute(new Executor() {
			
			@Override
			public String doLogic() {
				// Only the alliance id is passed, and no user id is given here.
				return getAllianceNet().intentAlliancePresident(allianceId);
			}
		}, callbackObjceName);
	}
	
	public static void intentJoinAlliance(final int allianceId,
										final int userLevel,
										final int userFight,
										final String callbackObjectName){
		execute(new Executor() {
			@Override
			public String doLogic() {
				// Sends the applicant's level and fight values with the alliance id, but no user
				// id, unlike accessJoinAlliance, which names the accepted user.
				return getAllianceNet().intentJoinAlliance(allianceId, userLevel, userFight);
			}
		}, callbackObjectName);
		
	}
	
	public static void leaveAlliance(final int allianceId, final String userId, final String callbackObjectName){
		execute(new Executor() {
			@Override
			public String doLogic() {
				// userId selects which member leaves allianceId.
				return getAllianceNet().leaveAlliance(allianceId, userId);
			}
		}, callbackObjectName);
	}
	
	public static void modifyAllianceInfo(final int allianceId,
											final String modifyType , 
											final String modifyContent, 
											final String callbackObjectName){
		execute(new Executor() {
			@Override
			public String doLogic() {
				// modifyType and modifyContent are both strings, while updateAllianceInfo below
				// sends an int value under a key.
				return getAllianceNet().modifyAllianceInfo(allianceId, modifyType, modifyContent);
			}
		}, callbackObjectName);
	}
	
	public static void queryAlliance(final String json, final String callbackObjectName){
		// Filled before execute is called; it is final so the Executor can capture it.
		final HashMap<String, String> map = new HashMap<String, String>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			Iterator<String> iterator = jsonObject.keys();
			while (iterator.hasNext()) {
				String key = iterator.next();
				// optString turns each value into text; for example {"name":"abc","level":3}
				// becomes name→"abc" and level→"3", and a nested object becomes its JSON text.
				String value = jsonObject.optString(key);
				map.put(key, value);
			}
		} catch (Exception e) {
			// When json does not parse, the stack trace is printed and the request still goes out
			// with an empty map.
			e.printStackTrace();
		}
		execute(new Executor() {
			@Override
			public String doLogic() {
				return getAllianceNet().queryAlliance(map);
			}
		}, callbackObjectName);
	}
	
	public static  void queryAllianceById(final int allianceId, final String callbackObjectName){
		execute(new Executor() {
			@Override
			public String doLogic() {
				return getAllianceNet().queryAllianceById(allianceId);
			}
		}, callbackObjectName);
	}
	
	public static void queryAllianceByName(final String allianceName, final String callbackObjectName){
		execute(new Executor() {
			@Override
			public String doLogic() {
				// The name is passed as given, and no trimming or matching happens here.
				return getAllianceNet().queryAllianceByName(allianceName);
			}
		}, callbackObjectName);
	}
	
	public static void queryAllianceRedPackInfo(final int allianceId, final String callbackObjectName){
		execute(new Executor() {
			@Override
			public String doLogic() {
				return getAllianceNet().queryAllianceRedPackInfo(allianceId);
			}
		}, callbackObjectName);
	}
	
	public static void queryChatServerId(final String callbackObjectName){
		execute(new Executor() {
			@Override
			public String doLogic() {
				// Takes no arguments; the reply carries the chat server id back to the callback
				// object.
				return getAllianceNet().queryChatServerId();
			}
		}, callbackObjectName);
	}
	
	public static void queryRoleInfo(final String uid, final String callbackObjectName){
		execute(new Executor() {
			@Override
			public String doLogic() {
				return getAllianceNet().queryRoleInfo(uid);
			}
		}, callbackObjectName);
	}
	
	public static void queryUserAllianceId(final String callbackObjectName){
		execute(new Executor() {
			@Override
			public String doLogic() {
				// AllianceNet.queryUserAllianceId is called without a user id.
				return getAllianceNet().queryUserAllianceId();
			}
		}, callbackObjectName);
	}
	
	public static void refuseJoinAlliance(final int allianceId,
											final String uid,
											final String callbackObjectName){
		execute(new Executor() {
			@Override
			public String doLogic() {
				// uid is the applicant being turned down, the same role accesserUid plays in
				// accessJoinAlliance.
				return getAllianceNet().refuseJoinAlliance(allianceId, uid);
			}
		}, callbackObjectName);
	}
	
	private static void sendMessageToUnity(String name, String result){
		// Every request reports to the handler named OnResult, so the callback object name is what
		// routes a result to its receiver.
		SingleAPI.sendMessageToUnity(name, "OnResult",  result);
	}
	
	public static void updateAllianceInfo(final int allianceId, 
											final String key, 
											final int value, 
											final String callbackObjectName){
		execute(new Executor() {
			@Override
			public String doLogic() {
				// key chooses the field, and value is sent as an int.
				return getAllianceNet().updateAllianceInfo(allianceId, key, value);
			}
		}, callbackObjectName);
	}
	
	public static void upgradeAlliance(final int allianceId, final int level, final String callbackObjectName){
		execute(new Executor() {
			@Override
			public String doLogic() {
				// level is the target level passed straight to AllianceNet.
				return getAllianceNet().upgradeAlliance(allianceId, level);
			}
		}, callbackObjectName);
	}
	
	public static void uploadEnterGameStatus(final int allianceId, final String callbackObjectName){
		execute(new Executor() {
			@Override
			public String doLogic() {
				return getAllianceNet().uploadEnterGameStatus(allianceId);
			}
		}, callbackObjectName);
	}
	
	public static void uploadExitGameStaus(final int allianceId, final String callbackObjectName){
		execute(new Executor() {
			@Override
			public String doLogic() {
				// Pairs with uploadEnterGameStatus; each sends only the alliance id.
				return getAllianceNet().uploadExitGameStaus(allianceId);
			}
		}, callbackObjectName);
	}
	
	public static void uploadLikeSomeoneEvent(final String uid, final String callbackObjectName){
		execute(new Executor() {
			@Override
			public String doLogic() {
				// uid identifies the user being liked.
				return getAllianceNet().uploadLikeSomeoneEvent(uid);
			}
		}, callbackObjectName);
	}
	
	public static void uploadOpenAllianceRedPack(final int allianceId,
													final String ownerUid,
													final String operateTime,
													final String callbackObjectName){
		execute(new Executor() {
			@Override
			public String doLogic() {
				// operateTime is forwarded as a string exactly as received.
				return getAllianceNet().uploadOpenAllianceRedPack(allianceId, ownerUid, operateTime);
			}
		}, callbackObjectName);
	}

}
