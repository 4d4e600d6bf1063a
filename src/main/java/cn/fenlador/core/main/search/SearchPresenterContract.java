package cn.fenlador.core.main.search;

/**
 * The searches the search screen can ask for; the answers go to its {@link SearchResultView}.
 */
public interface SearchPresenterContract {

    /** Users I follow whose name or number matches the keyword. */
    void searchFollowUsers(String keyword);

    /** Users and chat rooms matching the keyword. */
    void searchUsersAndChatrooms(String keyword);
}
