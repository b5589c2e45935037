/*
 * Keeps a reference to the PatientCardAdapter passed in at construction.
 */
package com.draneza.registrationthree.queuing.adapter;

public class AdapterHolder
{
    final PatientCardAdapter adapter;

    public AdapterHolder(PatientCardAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }
}
