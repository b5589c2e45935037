/*
 * Gson TypeToken subclass that captures the generic type List<String>; the owner field is stored
 * but not read here.
 */
package com.draneza.registrationthree.my.yuyue;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class YuyuerecordRecordTypeToken extends TypeToken<List<String>> {
   final YuyuerecordActivity owner;

   YuyuerecordRecordTypeToken(YuyuerecordActivity owner) {
      this.owner = owner;
   }
}
