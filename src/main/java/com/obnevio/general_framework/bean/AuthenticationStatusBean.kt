/*
 * Groups five certificate objects with two Boolean status flags; all seven fields are non-null and
 * read-only.
 */
package com.obnevio.general_framework.bean

data class AuthenticationStatusBean(
    val driverTravelLicensBo: DriverTravelLicensBo,
    val idcardCertificateBo: IdcardCertificateBo,
    val licenseCertificateBo: LicenseCertificateBo,
    val onlineLicenseBo: OnlineLicenseBo,
    val transpCertificateBo: TranspCertificateBo,
    val onlineLicenseStatus: Boolean,
    val transpCertificateStatus: Boolean
)
