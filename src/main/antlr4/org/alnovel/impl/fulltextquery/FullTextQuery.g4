/*
 * The syntax of the keywords of full text searches, converted by FullTextQueryHelper into the PostgreSQL tsquery syntax: words
 * separated by spaces match any of them, + joins words which must all match, - excludes a word, parentheses group and double
 * quotes enclose a phrase. Each expression tells how FullTextQueryHelper joins its parts: with | (pipe), as a phrase (inQuotes),
 * or with a leading + or - that joins nothing before it (ignoreOperator).
 *
 * The Java lexer and parser beside FullTextQueryHelper are generated from this grammar with the ANTLR tool 4.9.3:
 * java -jar antlr4-4.9.3-complete.jar -no-listener -package org.alnovel.impl.fulltextquery FullTextQuery.g4
 */
grammar FullTextQuery;

query
    : WS? expression WS?
    ;

expression
    locals [boolean pipe, boolean inQuotes, boolean ignoreOperator]
    : LPAREN WS? expression WS? RPAREN
    | PHRASE {$ctx.inQuotes = true;}
    | (PLUS | MINUS) WS? expression {$ctx.ignoreOperator = true;}
    | TERM
    | expression WS? (PLUS | MINUS) WS? expression
    | expression WS expression {$ctx.pipe = true;}
    ;

LPAREN : '(' ;
RPAREN : ')' ;
PLUS : '+' ;
MINUS : '-' ;
PHRASE : '"' ~'"'* '"' ;
TERM : ~[ \t\r\n"+\-()]+ ;
WS : [ \t\r\n]+ ;
