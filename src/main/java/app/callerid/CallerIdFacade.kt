/*
 * Adds no members of its own and only extends CallerBlockRepository.
 */
package app.callerid

interface CallerIdFacade:
    CallerBlockRepository
