/*
 * Parses a patient-list reply of the form {head:{stat,result,date}, body:{patientsList:[...]}}
 * into PatientInfo objects, each carrying its own CardInfo list. The call also keeps status and
 * date in public fields for callers to read afterwards.
 */
package com.draneza.registrationthree.register.patient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PatientListResult  implements Serializable{

	private static final long serialVersionUID = 1L;

	public String status;

	public String result;

	public String date;

	JSONObject json;

	public List<PatientInfo> patients;
	public List<CardInfo> cards;

	public List<PatientInfo> parsePatients(String jsonData) {

		try {
			// A local object, separate from the json field; the field is not touched here.
			JSONObject json = new JSONObject(jsonData);

			// 1.1获取head里的返回状态信息
			JSONObject headJson = json.getJSONObject("head");
			status = headJson.getString("stat");
			// getString throws when the key is absent, so a head without result ends parsing here
			// even though the value is not kept.
			headJson.getString("result");
			date = headJson.getString("date");

			// 1.2body里的信息
			JSONObject bodyJson = json.getJSONObject("body");
			JSONArray patientsJA = bodyJson.getJSONArray("patientsList");

			// A new list on each call; if parsing fails before this line, patients keeps whatever
			// an earlier call left, which is null on a fresh instance.
			patients = new ArrayList<PatientInfo>();

			for (int i = 0; i < patientsJA.length(); i++) {
				PatientInfo temp = new PatientInfo();
				JSONObject patientJO = patientsJA.getJSONObject(i);
				temp.setName(patientJO.getString("name"));
				temp.setIdenType(patientJO.getString("idenType"));
				temp.setIdenNo(patientJO.getString("idenNo"));
				temp.setTelephone(patientJO.getString("telephone"));
				temp.setEnsCardId(patientJO.getString("ensCardId"));
				
				// Each patient needs a cardList array; an empty array gives the patient an empty
				// card list.
				JSONArray cardListJA = patientJO.getJSONArray("cardList");
				List<CardInfo> cardListInfo = new ArrayList<CardInfo>();
				for(int j = 0; j < cardListJA.length(); j++){
					JSONObject cardListJO = cardListJA.getJSONObject(j);
					CardInfo tempCard = new CardInfo();
					tempCard.setCardType(cardListJO.getString("cardType"));
					tempCard.setCardNum(cardListJO.getString("cardNum"));
					tempCard.setTelephone(cardListJO.getString("telephone"));
					tempCard.setIsContract(cardListJO.getString("isContract"));
					
					cardListInfo.add(tempCard);
				}
				temp.setCards(cardListInfo);
				patients.add(temp);
			}

		} catch (JSONException e) {
			// Any missing key or wrong type lands here: the patient being built is dropped, and
			// those added before it stay in the list.
			e.printStackTrace();
		}
		// Returns the field, so a failure midway yields a partial list, for example two of three
		// patients when the third lacks cardList.
		return patients;
	}
}
