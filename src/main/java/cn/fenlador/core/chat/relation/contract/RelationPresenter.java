package cn.fenlador.core.chat.relation.contract;

/**
 * Loads and changes the relation between the current user and another account; results go to the
 * RelationView it was built with.
 */
public interface RelationPresenter {

    void loadRelation(String userId);

    void follow(String userId);
}
