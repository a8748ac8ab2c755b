/*
 * Plain Groovy bean holding one SWIFT payment form as text properties, with no logic of its own.
 * Callers fill it through generated setters or a named-argument map constructor, and read it back
 * through getters.
 */
package com.example.entity

/**
 * Holds the fields of a SWIFT form:
 * - Sender Reference
 * - Bank Operation Code
 * - Instruction Code
 * - Value Date
 * - Currency
 * - Exchange Rate
 * - Ordering Customer (BIC)
 * - Ordering Customer (Structured)
 * - Ordering Customer
 * - Ordering Institution
 * - Sender's Correspondent (BIC)
 * - Sender's Correspondent (Account)
 * - Account With Institution
 * - Beneficiary Customer
 * - Beneficiary Customer (AutoClient)
 * - Remittance Information
 * - Details of Charges
 * - Regulatory Reporting
 */
class SwiftForm {
    String senderReference
    String bankOperationCode
    String instructionCode
    /**
     * The value date is kept as text, so nothing here parses or checks its format.
     */
    String valueDate
    String currency
    /**
     * The rate is stored as text, so nothing is rounded or converted, and an unset field stays
     * null.
     */
    String exchangeRate
    /**
     * The three ordering-customer variants are independent properties, and nothing stops more than
     * one being set at once.
     */
    String orderingCustomerBIC
    String orderingCustomerStructured
    String orderingCustomer
    String orderingInstitution
    String senderCorrespondentBIC
    String senderCorrespondentAccount
    String accountWithInstitution
    String beneficiaryCustomer
    String beneficiaryCustomerAutoClient
    String remittanceInformation
    String detailsOfCharges
    String regulatoryReporting
}
