package org.alnovel.model.access.passwords;

/**
 * The input of a password that a page asks for, such as the confirmation password of an action
 */
public interface IPasswordInputDTO {

}
