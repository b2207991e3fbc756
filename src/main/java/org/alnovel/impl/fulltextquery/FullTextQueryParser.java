// Generated from FullTextQuery.g4 by ANTLR 4.9.3
package org.alnovel.impl.fulltextquery;
import org.antlr.v4.runtime.atn.*;
import org.antlr.v4.runtime.dfa.DFA;
import org.antlr.v4.runtime.*;
import org.antlr.v4.runtime.misc.*;
import org.antlr.v4.runtime.tree.*;
import java.util.List;
import java.util.Iterator;
import java.util.ArrayList;

/**
 * Recursive-descent parser for full-text queries. A query is an expression with an optional WS
 * token on each side. An expression is one of: a parenthesized expression, a PHRASE, a +/-
 * prefixed expression, a TERM, or two expressions joined by a sign or by one WS token. The
 * returned context tree carries flags that tell callers which of these forms matched.
 */
@SuppressWarnings({"all", "warnings", "unchecked", "unused", "cast"})
public class FullTextQueryParser extends Parser {
	static { RuntimeMetaData.checkVersion("4.9.3", RuntimeMetaData.VERSION); }

	// One DFA per decision of _ATN, filled in the static block at the end of the class. Being
	// static, predictions learned while parsing one input are reused by every later parser
	// instance.
	protected static final DFA[] _decisionToDFA;
	protected static final PredictionContextCache _sharedContextCache =
		new PredictionContextCache();
	// Token types produced by the lexer feeding this parser; they index the name arrays below,
	// where slot 0 is unused.
	public static final int
		LPAREN=1, RPAREN=2, PLUS=3, MINUS=4, PHRASE=5, TERM=6, WS=7;
	public static final int
		RULE_query = 0, RULE_expression = 1;
	private static String[] makeRuleNames() {
		return new String[] {
			"query", "expression"
		};
	}
	public static final String[] ruleNames = makeRuleNames();

	// Indexed by token type. Only the four single-character tokens have literal text, so PHRASE,
	// TERM and WS fall past the end of this array and get a null literal name.
	private static String[] makeLiteralNames() {
		return new String[] {
			null, "'('", "')'", "'+'", "'-'"
		};
	}
	private static final String[] _LITERAL_NAMES = makeLiteralNames();
	private static String[] makeSymbolicNames() {
		return new String[] {
			null, "LPAREN", "RPAREN", "PLUS", "MINUS", "PHRASE", "TERM", "WS"
		};
	}
	private static final String[] _SYMBOLIC_NAMES = makeSymbolicNames();
	public static final Vocabulary VOCABULARY = new VocabularyImpl(_LITERAL_NAMES, _SYMBOLIC_NAMES);

	/**
	 * @deprecated Use {@link #VOCABULARY} instead.
	 */
	@Deprecated
	public static final String[] tokenNames;
	static {
		// Each slot takes the literal name, else the symbolic name, else <INVALID>. Type 1 gives
		// the quoted '(', type 5 gives PHRASE, and type 0, null in both arrays, gives <INVALID>.
		tokenNames = new String[_SYMBOLIC_NAMES.length];
		for (int i = 0; i < tokenNames.length; i++) {
			tokenNames[i] = VOCABULARY.getLiteralName(i);
			if (tokenNames[i] == null) {
				tokenNames[i] = VOCABULARY.getSymbolicName(i);
			}

			if (tokenNames[i] == null) {
				tokenNames[i] = "<INVALID>";
			}
		}
	}

	@Override
	@Deprecated
	public String[] getTokenNames() {
		return tokenNames;
	}

	@Override

	public Vocabulary getVocabulary() {
		return VOCABULARY;
	}

	@Override
	public String getGrammarFileName() { return "FullTextQuery.g4"; }

	@Override
	public String[] getRuleNames() { return ruleNames; }

	@Override
	public String getSerializedATN() { return _serializedATN; }

	@Override
	public ATN getATN() { return _ATN; }

	public FullTextQueryParser(TokenStream input) {
		super(input);
		_interp = new ParserATNSimulator(this,_ATN,_decisionToDFA,_sharedContextCache);
	}

	public static class QueryContext extends ParserRuleContext {
		public ExpressionContext expression() {
			return getRuleContext(ExpressionContext.class,0);
		}
		public List<TerminalNode> WS() { return getTokens(FullTextQueryParser.WS); }
		public TerminalNode WS(int i) {
			return getToken(FullTextQueryParser.WS, i);
		}
		public QueryContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_query; }
	}

	// Matches an optional WS, one expression at minimum precedence 0 (so every operator form is
	// accepted), then an optional WS. One token of lookahead on WS decides each optional part.
	public final QueryContext query() throws RecognitionException {
		QueryContext _localctx = new QueryContext(_ctx, getState());
		enterRule(_localctx, 0, RULE_query);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(5);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==WS) {
				{
				setState(4);
				match(WS);
				}
			}

			setState(7);
			expression(0);
			setState(9);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==WS) {
				{
				setState(8);
				match(WS);
				}
			}

			}
		}
		catch (RecognitionException re) {
			// Errors do not propagate: the exception is kept on the context, reported and
			// recovered from, and the partial context is still returned, so callers must check its
			// exception field.
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	// The three flags default to false. inQuotes marks a PHRASE, ignoreOperator a sign-prefixed
	// operand, and pipe two operands joined by whitespace. A context joined by a binary sign sets
	// none of them and holds the sign as a PLUS or MINUS child.
	public static class ExpressionContext extends ParserRuleContext {
		public boolean pipe;
		public boolean inQuotes;
		public boolean ignoreOperator;
		public TerminalNode LPAREN() { return getToken(FullTextQueryParser.LPAREN, 0); }
		public List<ExpressionContext> expression() {
			return getRuleContexts(ExpressionContext.class);
		}
		public ExpressionContext expression(int i) {
			return getRuleContext(ExpressionContext.class,i);
		}
		public TerminalNode RPAREN() { return getToken(FullTextQueryParser.RPAREN, 0); }
		public List<TerminalNode> WS() { return getTokens(FullTextQueryParser.WS); }
		public TerminalNode WS(int i) {
			return getToken(FullTextQueryParser.WS, i);
		}
		public TerminalNode PHRASE() { return getToken(FullTextQueryParser.PHRASE, 0); }
		public TerminalNode PLUS() { return getToken(FullTextQueryParser.PLUS, 0); }
		public TerminalNode MINUS() { return getToken(FullTextQueryParser.MINUS, 0); }
		public TerminalNode TERM() { return getToken(FullTextQueryParser.TERM, 0); }
		public ExpressionContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_expression; }
	}

	public final ExpressionContext expression() throws RecognitionException {
		return expression(0);
	}

	// Precedence climbing, where _p is the lowest operator level still allowed. A primary is
	// parsed first; the loop then wraps the tree so far in a new context while a binary form is
	// predicted and its level is at least _p. Binary signs are level 2 and juxtaposition level 1,
	// so signs bind tighter: 'a - b c' gives ((a - b) c) with pipe set.
	private ExpressionContext expression(int _p) throws RecognitionException {
		ParserRuleContext _parentctx = _ctx;
		int _parentState = getState();
		ExpressionContext _localctx = new ExpressionContext(_ctx, _parentState);
		ExpressionContext _prevctx = _localctx;
		int _startState = 2;
		enterRecursionRule(_localctx, 2, RULE_expression, _p);
		int _la;
		try {
			int _alt;
			enterOuterAlt(_localctx, 1);
			{
			setState(32);
			_errHandler.sync(this);
			// The primary form is chosen on one token of lookahead; any other token raises
			// NoViableAltException, handled by the catch below.
			switch (_input.LA(1)) {
			case LPAREN:
				{
				setState(12);
				match(LPAREN);
				setState(14);
				_errHandler.sync(this);
				_la = _input.LA(1);
				if (_la==WS) {
					{
					setState(13);
					match(WS);
					}
				}

				setState(16);
				expression(0);
				setState(18);
				_errHandler.sync(this);
				_la = _input.LA(1);
				if (_la==WS) {
					{
					setState(17);
					match(WS);
					}
				}

				setState(20);
				match(RPAREN);
				}
				break;
			case PHRASE:
				{
				setState(22);
				match(PHRASE);
				_localctx.inQuotes = true;
				}
				break;
			case PLUS:
			case MINUS:
				{
				setState(24);
				_la = _input.LA(1);
				if ( !(_la==PLUS || _la==MINUS) ) {
				_errHandler.recoverInline(this);
				}
				else {
					if ( _input.LA(1)==Token.EOF ) matchedEOF = true;
					_errHandler.reportMatch(this);
					consume();
				}
				setState(26);
				_errHandler.sync(this);
				_la = _input.LA(1);
				if (_la==WS) {
					{
					setState(25);
					match(WS);
					}
				}

				setState(28);
				// Level 4 is above both binary levels, so the sign takes only the next primary:
				// '-a - b' gives ((-a) - b).
				expression(4);
				_localctx.ignoreOperator = true;
				}
				break;
			case TERM:
				{
				setState(31);
				match(TERM);
				}
				break;
			default:
				throw new NoViableAltException(this);
			}
			// Marks the end of the primary before any wrapping, so a primary with no operator
			// after it already has its token range set.
			_ctx.stop = _input.LT(-1);
			setState(50);
			_errHandler.sync(this);
			// Decision 9 decides whether another binary form follows; alternative 2 or an invalid
			// prediction ends the loop.
			_alt = getInterpreter().adaptivePredict(_input,9,_ctx);
			while ( _alt!=2 && _alt!=org.antlr.v4.runtime.atn.ATN.INVALID_ALT_NUMBER ) {
				if ( _alt==1 ) {
					if ( _parseListeners!=null ) triggerExitRuleEvent();
					_prevctx = _localctx;
					{
					setState(48);
					_errHandler.sync(this);
					// Decision 8 chooses between the sign form and the juxtaposition form. Both
					// can start with a WS token, so adaptive prediction is used rather than one
					// token of lookahead.
					switch ( getInterpreter().adaptivePredict(_input,8,_ctx) ) {
					case 1:
						{
						_localctx = new ExpressionContext(_parentctx, _parentState);
						// The tree built so far becomes the first child of the new context, so
						// each operator nests the earlier operands inside it.
						pushNewRecursionContext(_localctx, _startState, RULE_expression);
						setState(34);
						if (!(precpred(_ctx, 2))) throw new FailedPredicateException(this, "precpred(_ctx, 2)");
						setState(36);
						_errHandler.sync(this);
						_la = _input.LA(1);
						if (_la==WS) {
							{
							setState(35);
							match(WS);
							}
						}

						setState(38);
						_la = _input.LA(1);
						if ( !(_la==PLUS || _la==MINUS) ) {
						_errHandler.recoverInline(this);
						}
						else {
							if ( _input.LA(1)==Token.EOF ) matchedEOF = true;
							_errHandler.reportMatch(this);
							consume();
						}
						setState(40);
						_errHandler.sync(this);
						_la = _input.LA(1);
						if (_la==WS) {
							{
							setState(39);
							match(WS);
							}
						}

						setState(42);
						// Recursing at level 3 keeps another sign out of the right operand, which
						// makes signs left-associative: 'a - b - c' gives ((a - b) - c).
						expression(3);
						}
						break;
					case 2:
						{
						_localctx = new ExpressionContext(_parentctx, _parentState);
						pushNewRecursionContext(_localctx, _startState, RULE_expression);
						setState(43);
						if (!(precpred(_ctx, 1))) throw new FailedPredicateException(this, "precpred(_ctx, 1)");
						setState(44);
						match(WS);
						setState(45);
						// Level 2 lets the right operand contain signs but not another
						// juxtaposition. So 'a b c' gives ((a b) c), and 'a b - c' gives (a (b -
						// c)).
						expression(2);
						_localctx.pipe = true;
						}
						break;
					}
					} 
				}
				setState(52);
				_errHandler.sync(this);
				_alt = getInterpreter().adaptivePredict(_input,9,_ctx);
			}
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			// Runs in finally so that _ctx returns to the caller's context, and the top wrapped
			// context is linked to it, even after an error.
			unrollRecursionContexts(_parentctx);
		}
		return _localctx;
	}

	// Called by the prediction interpreter to evaluate precedence predicates met during lookahead;
	// only the expression rule has any, so every other rule yields true.
	public boolean sempred(RuleContext _localctx, int ruleIndex, int predIndex) {
		switch (ruleIndex) {
		case 1:
			return expression_sempred((ExpressionContext)_localctx, predIndex);
		}
		return true;
	}
	// Predicate 0 is the sign form's level-2 check and predicate 1 the juxtaposition's level-1
	// check, the same tests made inline before each form.
	private boolean expression_sempred(ExpressionContext _localctx, int predIndex) {
		switch (predIndex) {
		case 0:
			return precpred(_ctx, 2);
		case 1:
			return precpred(_ctx, 1);
		}
		return true;
	}

	// Serialized form of _ATN. The state numbers in setState and the decision numbers in
	// adaptivePredict point into it, so they must change together.
	public static final String _serializedATN =
		"\3\u608b\ua72a\u8133\ub9ed\u417c\u3be7\u7786\u5964\3\t8\4\2\t\2\4\3\t"+
		"\3\3\2\5\2\b\n\2\3\2\3\2\5\2\f\n\2\3\3\3\3\3\3\5\3\21\n\3\3\3\3\3\5\3"+
		"\25\n\3\3\3\3\3\3\3\3\3\3\3\3\3\5\3\35\n\3\3\3\3\3\3\3\3\3\5\3#\n\3\3"+
		"\3\3\3\5\3\'\n\3\3\3\3\3\5\3+\n\3\3\3\3\3\3\3\3\3\3\3\3\3\7\3\63\n\3\f"+
		"\3\16\3\66\13\3\3\3\2\3\4\4\2\4\2\3\3\2\5\6\2A\2\7\3\2\2\2\4\"\3\2\2\2"+
		"\6\b\7\t\2\2\7\6\3\2\2\2\7\b\3\2\2\2\b\t\3\2\2\2\t\13\5\4\3\2\n\f\7\t"+
		"\2\2\13\n\3\2\2\2\13\f\3\2\2\2\f\3\3\2\2\2\r\16\b\3\1\2\16\20\7\3\2\2"+
		"\17\21\7\t\2\2\20\17\3\2\2\2\20\21\3\2\2\2\21\22\3\2\2\2\22\24\5\4\3\2"+
		"\23\25\7\t\2\2\24\23\3\2\2\2\24\25\3\2\2\2\25\26\3\2\2\2\26\27\7\4\2\2"+
		"\27#\3\2\2\2\30\31\7\7\2\2\31#\b\3\1\2\32\34\t\2\2\2\33\35\7\t\2\2\34"+
		"\33\3\2\2\2\34\35\3\2\2\2\35\36\3\2\2\2\36\37\5\4\3\6\37 \b\3\1\2 #\3"+
		"\2\2\2!#\7\b\2\2\"\r\3\2\2\2\"\30\3\2\2\2\"\32\3\2\2\2\"!\3\2\2\2#\64"+
		"\3\2\2\2$&\f\4\2\2%\'\7\t\2\2&%\3\2\2\2&\'\3\2\2\2\'(\3\2\2\2(*\t\2\2"+
		"\2)+\7\t\2\2*)\3\2\2\2*+\3\2\2\2+,\3\2\2\2,\63\5\4\3\5-.\f\3\2\2./\7\t"+
		"\2\2/\60\5\4\3\4\60\61\b\3\1\2\61\63\3\2\2\2\62$\3\2\2\2\62-\3\2\2\2\63"+
		"\66\3\2\2\2\64\62\3\2\2\2\64\65\3\2\2\2\65\5\3\2\2\2\66\64\3\2\2\2\f\7"+
		"\13\20\24\34\"&*\62\64";
	public static final ATN _ATN =
		new ATNDeserializer().deserialize(_serializedATN.toCharArray());
	static {
		// One DFA per decision, in decision order, so the numbers passed to adaptivePredict index
		// this array. This block runs after _ATN is built because static initializers run in
		// textual order.
		_decisionToDFA = new DFA[_ATN.getNumberOfDecisions()];
		for (int i = 0; i < _ATN.getNumberOfDecisions(); i++) {
			_decisionToDFA[i] = new DFA(_ATN.getDecisionState(i), i);
		}
	}
}
