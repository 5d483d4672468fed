/*
 * Same body as RequestGroupsGet with no added fields, under a type of its own.
 */
package ir.dorrora.sesoot.data.remote.model.vote;

public class RequestVoteResults extends RequestGroupsGet {
}
