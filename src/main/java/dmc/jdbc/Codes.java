package dmc.jdbc;

/**
 * Shared constants of the driver classes. DB and RS implement it; the DMC protocol codes themselves
 * live in DMCDB, so nothing is declared here yet.
 */
interface Codes
{
}
